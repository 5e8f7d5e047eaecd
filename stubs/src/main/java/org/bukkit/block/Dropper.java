// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Dropper extends BlockState {
    public Dropper(Inventory inventory){
        super(inventory);
    }
}
