// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size){
        contents = new ItemStack[size];
    }

    /** Fills stacks of the same type up to 64 and empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items){
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for(int i = 0; i < items.length; i++){
            Material type = items[i].getType();
            int amount = items[i].getAmount();
            for(int slot = 0; slot < contents.length && amount > 0; slot++){
                if(contents[slot] == null){
                    contents[slot] = new ItemStack(type, 0);
                }
                if(contents[slot].getType() == type){
                    // Caps every material at 64, while Bukkit uses each material's own max stack
                    // size. It also fills slots strictly in order, while Bukkit tops up partial
                    // stacks before using empty slots.
                    int moved = Math.min(amount, 64 - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if(amount > 0){
                leftover.put(i, new ItemStack(type, amount));
            }
        }
        return leftover;
    }

    @Override
    public String toString(){
        return Arrays.stream(contents).filter(Objects::nonNull).toList().toString();
    }
}
