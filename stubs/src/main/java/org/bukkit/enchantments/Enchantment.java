// Bukkit API stand-in.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL;

    /** The enchantment of that name, or null for a name there is none of. */
    public static Enchantment getByName(String name){
        for(Enchantment enchantment : values()){
            if(enchantment.name().equals(name)){
                return enchantment;
            }
        }
        return null;
    }
}
