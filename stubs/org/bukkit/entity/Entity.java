// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private EntityType type;
    private Location location;

    /** Called by the world on spawning. */
    public Entity place(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        return this;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Leaves the world's list at once; Bukkit only marks removal.
     */
    public void remove() {
        location.world().getEntities().remove(this);
    }
}
