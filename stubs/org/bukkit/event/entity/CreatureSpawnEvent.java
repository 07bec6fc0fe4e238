// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {

    /**
     * Seven reasons only; Bukkit's SpawnReason has many more.
     */
    public enum SpawnReason {
        NATURAL, SPAWNER, REINFORCEMENTS, VILLAGE_INVASION, SLIME_SPLIT, CHUNK_GEN, EGG
    }

    private final EntityType type;
    private final SpawnReason reason;

    public CreatureSpawnEvent(EntityType type, SpawnReason reason) {
        this.type = type;
        this.reason = reason;
    }

    public EntityType getEntityType() {
        return type;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }
}
