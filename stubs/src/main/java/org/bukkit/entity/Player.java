// Bukkit API stand-in.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private double health = 20;
    private int fireTicks;
    private boolean allowFlight;
    private boolean op;

    public Player(String name, Location location){
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName(){ return name; }
    public String getDisplayName(){ return name; }
    public PlayerInventory getInventory(){ return inventory; }
    public Inventory getOpenInventory(){ return openInventory; }
    public void openInventory(Inventory inventory){ openInventory = inventory; }
    public double getHealth(){ return health; }
    /**
     * Takes any value; Bukkit throws outside zero to max health.
     */
    public void setHealth(double health){ this.health = health; }
    public int getFireTicks(){ return fireTicks; }
    public void setFireTicks(int ticks){ fireTicks = ticks; }
    public boolean getAllowFlight(){ return allowFlight; }
    public void setAllowFlight(boolean flight){ allowFlight = flight; }
    public void setOp(boolean op){ this.op = op; }

    /** An operator has every permission, anybody else none. */
    public boolean hasPermission(String permission){
        return op;
    }

    /** The UUID an offline-mode server gives this name. */
    public UUID getUniqueId(){
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message){
        // Goes to the server log with the name in brackets instead of to a client.
        Bukkit.getServer().log("[" + name + "] " + message);
    }
}
