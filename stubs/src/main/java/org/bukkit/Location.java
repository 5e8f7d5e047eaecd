// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z){
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld(){ return world; }
    public double getX(){ return x; }
    public double getY(){ return y; }
    public double getZ(){ return z; }
    public float getYaw(){ return yaw; }
    public float getPitch(){ return pitch; }
    public void setX(double x){ this.x = x; }
    public void setY(double y){ this.y = y; }
    public void setZ(double z){ this.z = z; }
    public void setYaw(float yaw){ this.yaw = yaw; }
    public void setPitch(float pitch){ this.pitch = pitch; }
    public int getBlockX(){ return (int) Math.floor(x); }
    public int getBlockY(){ return (int) Math.floor(y); }
    public int getBlockZ(){ return (int) Math.floor(z); }

    public Block getBlock(){
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    /**
     * Ignores the worlds; Bukkit throws when they differ.
     */
    public double distance(Location o){
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public Location clone(){
        Location copy = new Location(world, x, y, z);
        copy.setYaw(yaw);
        copy.setPitch(pitch);
        return copy;
    }

    @Override
    public String toString(){
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
