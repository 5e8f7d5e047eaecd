// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDeathEvent extends Event {
    private final Entity entity;

    /**
     * Takes only the entity; Bukkit's constructor also takes the list of drops, and this event
     * keeps no drops.
     */
    public EntityDeathEvent(Entity entity){
        this.entity = entity;
    }

    public Entity getEntity(){
        return entity;
    }
}
