/*
 * Cancels every explosion caused by a creeper whenever the config flag prevent.creeper-explosions
 * is true; explosions from any other entity are left unchanged.
 */
package me.sysaro.jackzco;

import org.bukkit.entity.Creeper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class CreeperExplosion implements Listener {
    private final Main plugin;

    public CreeperExplosion(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent e){
        if(e.getEntity() instanceof Creeper && plugin.getConfig().getBoolean("prevent.creeper-explosions")){
            e.setCancelled(true);
        }
    }
}
