// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    /** NBT string tags, for the NBT API stand-in. */
    public final Map<String, String> tags = new HashMap<>();
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount){
        this.type = type;
        this.amount = amount;
    }

    public Material getType(){ return type; }
    public int getAmount(){ return amount; }
    public void setAmount(int amount){ this.amount = amount; }
    public short getDurability(){ return durability; }
    public void setDurability(short durability){ this.durability = durability; }
    /**
     * Returns the stored meta object itself, so edits show on the stack without setItemMeta.
     * Bukkit hands back a copy that must be set back.
     */
    public ItemMeta getItemMeta(){ return type == Material.AIR ? null : meta; }
    public void setItemMeta(ItemMeta meta){ this.meta = meta; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level){
        if(enchantment == null){
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString(){
        return "ItemStack{" + type + " x " + amount + ", durability " + durability + ", enchantments " + enchantments + ", name " + meta.getDisplayName() + ", tags " + tags + "}";
    }
}
