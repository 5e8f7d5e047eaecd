// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Ignores the plugin and returns nothing, unlike Bukkit's BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, long delay){
        Bukkit.getServer().schedule(this, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period){
        Bukkit.getServer().schedule(this, delay, period);
    }

    public void runTaskAsynchronously(JavaPlugin plugin){
        Bukkit.getServer().runAsync(this);
    }
}
