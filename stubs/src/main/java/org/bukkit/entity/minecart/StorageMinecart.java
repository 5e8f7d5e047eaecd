// Bukkit API stand-in.
package org.bukkit.entity.minecart;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;

public class StorageMinecart extends Entity {
    private final Inventory inventory = new Inventory(27);

    public StorageMinecart(Location location){
        super(EntityType.MINECART_CHEST, location);
    }

    public Inventory getInventory(){
        return inventory;
    }
}
