// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private Location location;
    private Entity passenger;

    public Entity(EntityType type, Location location){
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType(){ return type; }
    public Location getLocation(){ return location.clone(); }
    public World getWorld(){ return location.getWorld(); }
    public Entity getPassenger(){ return passenger; }

    /**
     * Always true here, unlike Bukkit, which can return false.
     */
    public boolean setPassenger(Entity passenger){
        this.passenger = passenger;
        return true;
    }

    /**
     * Always true here, unlike Bukkit, which can fail.
     */
    public boolean teleport(Location location){
        this.location = location.clone();
        return true;
    }
}
