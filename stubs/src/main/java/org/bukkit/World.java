// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.minecart.StorageMinecart;

/** Flat ground up to y 64, and the blocks placed. */
public class World {
    private static final int GROUND = 64;
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long fullTime;

    public World(String name){
        this.name = name;
    }

    public String getName(){ return name; }
    public long getFullTime(){ return fullTime; }
    public void setFullTime(long time){ fullTime = time; }
    /**
     * Returns the live list; Bukkit returns a new list each call.
     */
    public List<Entity> getEntities(){ return entities; }

    public Location getSpawnLocation(){
        return new Location(this, 0.5, GROUND + 1, 0.5);
    }

    public Block getBlockAt(int x, int y, int z){
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(y <= GROUND ? Material.GRASS_BLOCK : Material.AIR));
    }

    /** The height a player stands at there: just above the highest block. */
    public int getHighestBlockYAt(int x, int z){
        for(int y = 255; y > GROUND; y--){
            Block block = blocks.get(x + " " + y + " " + z);
            if(block != null && block.getType() != Material.AIR){
                return y + 1;
            }
        }
        return GROUND + 1;
    }

    public Entity spawnEntity(Location location, EntityType type){
        // Only creepers and chest minecarts get their own class; other types come back as a plain
        // Entity, unlike Bukkit.
        Entity entity = type == EntityType.CREEPER ? new Creeper(location) : type == EntityType.MINECART_CHEST ? new StorageMinecart(location) : new Entity(type, location);
        entities.add(entity);
        return entity;
    }
}
