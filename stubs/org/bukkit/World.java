// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.*;

public class World {

    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    /**
     * Hands back the live list, where Bukkit's World returns a new one.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    /** Spawns an entity at block x, z. */
    public Entity spawn(EntityType type, int x, int z) {
        Entity e = switch (type) {
            case PLAYER -> new Player();
            case DROPPED_ITEM -> new Item();
            case ITEM_FRAME -> new ItemFrame();
            case ARMOR_STAND -> new ArmorStand();
            case CREEPER, SLIME, GIANT, COW -> new LivingEntity();
            default -> new Entity();
        };
        entities.add(e.place(type, new Location(this, x, z)));
        return e;
    }
}
