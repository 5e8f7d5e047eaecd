// Bukkit API stand-in.
package org.bukkit;

/**
 * Only nine materials.
 */
public enum Material {
    AIR, STONE, GRASS_BLOCK, COBBLESTONE, CHEST, DROPPER, WHITE_SHULKER_BOX, RED_SHULKER_BOX, DIAMOND_SWORD
}
