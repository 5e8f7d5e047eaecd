// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private Material type;
    /**
     * Every block holds 27 slots here, unlike Bukkit, where only containers do.
     */
    private Inventory inventory = new Inventory(27);

    public Block(Material type){
        this.type = type;
    }

    public Material getType(){
        return type;
    }

    /** A new block empties what the old one held. */
    public void setType(Material type){
        this.type = type;
        inventory = new Inventory(27);
    }

    public BlockState getState(){
        if(type == Material.CHEST){
            return new Chest(inventory);
        }else if(type == Material.DROPPER){
            return new Dropper(inventory);
        }else if(type.name().endsWith("SHULKER_BOX")){
            return new ShulkerBox(inventory);
        }
        return new BlockState(inventory);
    }
}
