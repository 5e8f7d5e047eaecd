// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, File dataFolder){
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable(){
    }

    public Server getServer(){ return server; }
    public File getDataFolder(){ return dataFolder; }
    public Command getCommand(String name){ return server.getCommand(name); }

    public FileConfiguration getConfig(){
        if(config == null){
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig(){
        // Reads only the file and sets no defaults. Bukkit also loads the jar's config.yml as
        // defaults, so here a key missing from the file has no value.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig(){
        try{
            getConfig().save(new File(dataFolder, "config.yml"));
        }catch(IOException e){
            // Bukkit logs this failure instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's config.yml into the data folder when that has none. */
    public void saveDefaultConfig(){
        File file = new File(dataFolder, "config.yml");
        if(!file.exists()){
            file.getParentFile().mkdirs();
            try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
                Files.copy(in, file.toPath());
            }catch(IOException e){
                throw new UncheckedIOException(e);
            }
        }
    }
}
