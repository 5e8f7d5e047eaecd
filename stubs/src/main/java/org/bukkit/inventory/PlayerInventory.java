// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    /**
     * Kept apart from the 36 slots, unlike Bukkit, where the main hand is a hotbar slot.
     */
    private ItemStack mainHand = new ItemStack(Material.AIR, 1);

    public PlayerInventory(){
        super(36);
    }

    public ItemStack getItemInMainHand(){
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item){
        mainHand = item;
    }
}
