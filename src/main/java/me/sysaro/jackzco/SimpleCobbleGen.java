/*
 * Acts as a repeating task that feeds cobblestone into a container at a configured spot: each run
 * reads the world name and x, y, z from the plugin config, builds a location, and adds one
 * cobblestone if the block there is a chest, dropper or white shulker box; any other block is left
 * unchanged.
 */
package me.sysaro.jackzco;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.Dropper;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SimpleCobbleGen extends BukkitRunnable {
    private final Main plugin;
    private final int cobbleamount = 1;
    public SimpleCobbleGen(Main plugin) {
        this.plugin = plugin;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // Config is read on every run, so a changed location applies from the next run on.
        World w = this.plugin.getServer().getWorld(this.plugin.getConfig().getString("cobblegen.world"));
        double x = this.plugin.getConfig().getDouble("cobblegen.x");
        double y = this.plugin.getConfig().getDouble("cobblegen.y");
        double z = this.plugin.getConfig().getDouble("cobblegen.z");
        Location loc = new Location(w, x, y, z);
        if(loc.getBlock().getType() == Material.CHEST) {
            Chest chest = (Chest) loc.getBlock().getState();
            ItemStack cobble = new ItemStack(Material.COBBLESTONE, cobbleamount);
            // If the inventory is full, the leftover map that addItem returns is unused, so
            // nothing is stored that run.
            chest.getBlockInventory().addItem(cobble);
        } else if(loc.getBlock().getType() == Material.DROPPER) {
            Dropper dropper = (Dropper) loc.getBlock().getState();
            ItemStack cobble = new ItemStack(Material.COBBLESTONE, cobbleamount);
            dropper.getInventory().addItem(cobble);
        } else if(loc.getBlock().getType() == Material.WHITE_SHULKER_BOX) {
            ShulkerBox box = (ShulkerBox) loc.getBlock().getState();
            ItemStack cobble = new ItemStack(Material.COBBLESTONE, cobbleamount);
            box.getInventory().addItem(cobble);
        }
    }
}
