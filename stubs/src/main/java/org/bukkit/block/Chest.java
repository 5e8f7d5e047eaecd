// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    public Chest(Inventory inventory){
        super(inventory);
    }

    /**
     * Same as getInventory here, even for a double chest, unlike Bukkit.
     */
    public Inventory getBlockInventory(){
        return getInventory();
    }
}
