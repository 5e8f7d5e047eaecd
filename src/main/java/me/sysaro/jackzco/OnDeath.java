/*
 * Broadcasts a message whenever a player dies. When the config flag BeforeDeathActive is true, it
 * also cancels damage that would kill a player, restores health to 20, puts out fire and teleports
 * the player to the bowgamespawn location. That location is the one the Essentials bowgamespawn
 * subcommand stores.
 */
package me.sysaro.jackzco;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class OnDeath implements Listener {
    private final Main plugin;
    public OnDeath(Main plugin){
        this.plugin = plugin;
    }
    @EventHandler
    public void onDead(EntityDeathEvent event) {
        if(event.getEntity() instanceof Player){
            Player player = (Player)event.getEntity();
            Bukkit.broadcastMessage("§e"+player.getName()+" has died! Shame.");
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player))
            return;

        Player player = (Player) event.getEntity();
        if (plugin.getConfig().getBoolean("BeforeDeathActive")) {
            // Compares against getDamage, the raw amount, so health 6 with raw damage 7 counts as
            // lethal even if armor would reduce the hit.
            if (player.getHealth() - event.getDamage() <= 0) {
                event.setCancelled(true);
                player.setHealth(20);
                // Fire ticks are cleared so burning does not keep hurting the player after the
                // rescue.
                player.setFireTicks(0);
                World w = plugin.getServer().getWorld(plugin.getConfig().getString("bowgamespawn.world"));
                double x = plugin.getConfig().getDouble("bowgamespawn.x");
                double y = plugin.getConfig().getDouble("bowgamespawn.y");
                double z = plugin.getConfig().getDouble("bowgamespawn.z");
                player.teleport(new Location(w, x, y, z));
                player.sendMessage("§cYou died, welp!");
            }
        }
    }
}
