// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class ShulkerBox extends BlockState {
    public ShulkerBox(Inventory inventory){
        super(inventory);
    }
}
