// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, CREEPER, PRIMED_TNT, MINECART_CHEST, BOAT, ARMOR_STAND
}
