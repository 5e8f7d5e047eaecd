/*
 * Enables the plugin: writes the default config, routes the jackzco and ess commands to their
 * executors, registers the listeners and starts SimpleCobbleGen on a timer. It also opens MySQL
 * connections from the database.* config keys and maps player UUIDs to per-player YAML files.
 */
package me.sysaro.jackzco;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main plugin;
    public final String jackzco_prefix = "§3[§bJackzCo§3]";

    @Override
    public void onEnable(){
        plugin = this;
        saveDefaultConfig();
        Essentials essentials = new Essentials(this);
        getCommand("jackzco").setExecutor(new JackzCoCommand(this));
        getCommand("ess").setExecutor(essentials);
        getServer().getPluginManager().registerEvents(essentials, this);
        getServer().getPluginManager().registerEvents(new JackzCoChatCommands(this), this);
        getServer().getPluginManager().registerEvents(new CreeperExplosion(this), this);
        getServer().getPluginManager().registerEvents(new OnDeath(this), this);
        new SimpleCobbleGen(this).runTaskTimer(this, 20, 20);
    }

    public static Main getPlugin(){
        return plugin;
    }

    public Connection connect() throws SQLException {
        String url = "jdbc:mysql://" + getConfig().getString("database.host") + ":" + getConfig().getString("database.port") + "/" + getConfig().getString("database.name");
        return DriverManager.getConnection(url, getConfig().getString("database.user"), getConfig().getString("database.password"));
    }

    public File getPlayerFile(String uuid){
        return new File(getDataFolder(), "players/" + uuid + ".yml");
    }
}
