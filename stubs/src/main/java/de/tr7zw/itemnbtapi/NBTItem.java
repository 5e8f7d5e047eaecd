// Item NBT API stand-in.
package de.tr7zw.itemnbtapi;

import java.util.Set;
import org.bukkit.inventory.ItemStack;

/** The string tags of an item, kept with the item itself. */
public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item){
        this.item = item;
    }

    public Set<String> getKeys(){
        return item.tags.keySet();
    }

    public boolean hasKey(String key){
        return item.tags.containsKey(key);
    }

    public void setString(String key, String value){
        item.tags.put(key, value);
    }

    public ItemStack getItem(){
        return item;
    }
}
