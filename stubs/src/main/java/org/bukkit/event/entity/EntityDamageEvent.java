// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    private final double damage;

    public EntityDamageEvent(Entity entity, double damage){
        super(entity);
        this.damage = damage;
    }

    public double getDamage(){
        return damage;
    }
}
