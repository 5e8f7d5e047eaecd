// Item NBT API stand-in.
package de.tr7zw.itemnbtapi;

import org.bukkit.inventory.ItemStack;

public class ItemNBTAPI {
    public static NBTItem getNBTItem(ItemStack item){
        return new NBTItem(item);
    }
}
