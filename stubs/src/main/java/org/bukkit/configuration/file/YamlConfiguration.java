// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A missing or empty file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file){
        YamlConfiguration config = new YamlConfiguration();
        if(file.exists()){
            try(Reader reader = Files.newBufferedReader(file.toPath())){
                Map<String, Object> root = new Yaml().load(reader);
                if(root != null){
                    config.root = root;
                }
            }catch(IOException e){
                // Bukkit logs a failed read and returns an empty configuration instead of
                // throwing.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
