// Stand-in for Bukkit's Chunk.
package org.bukkit;

import org.bukkit.entity.Entity;

public record Chunk(World world, int x, int z) {

    public Entity[] getEntities() {
        return world.getEntities().stream().filter(e -> equals(e.getLocation().getChunk())).toArray(Entity[]::new);
    }
}
