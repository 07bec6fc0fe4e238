/*
 * Sorts a snapshot of entities into a removal list on one run and passes it to the callback.
 * Players are never picked and items always are. Living entities in a chunk holding more than 30
 * entities trigger random thinning of that whole chunk, once per chunk. Strict mode also picks
 * explosive, projectile and some mob types. The lists are per-instance state, so each instance
 * here is run only once.
 */
package me.dradalia.antilag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EntityRemoveCheck implements  Runnable{

    public interface Callback {

        public void callback(Collection<Entity> entities);
    }


    private Random random = new Random();
    private ArrayList<Entity> ents = new ArrayList<>();
    private ArrayList<Entity> toRemove = new ArrayList<>();
    private ArrayList<Chunk> managed = new ArrayList<>();


    private Callback callback;

    private boolean strict;



    public EntityRemoveCheck(Collection<Entity> entities, Callback callback, boolean strict) {
        this.callback = callback;
        this.strict = strict;

        // Copies the references into a private list, so later changes to the caller's collection
        // do not affect the loop.
        ents.addAll(entities);
    }


    @Override
    public void run() {
        for (Entity e : ents) {
            if (e instanceof Player) {
                continue;
            }
            if (e instanceof Item) {
                // There is no continue here. An item is not a LivingEntity and matches no strict
                // type, so it is added only once here.
                toRemove.add(e);
            }
            // Armor stands are living entities in Bukkit, so skipping them here keeps them out of
            // the crowding check. Item frames are never picked.
            if (e instanceof ArmorStand || e instanceof ItemFrame) continue;
            if (e instanceof LivingEntity) {
                // Once a chunk is thinned, its other living entities are skipped. So a creeper in
                // that chunk escapes the strict checks unless it was picked at random.
                if (managed.contains(e.getLocation().getChunk())) {
                    continue;
                }
                try {
                    // Crowded chunk: randomly thin out its non-player entities once
                    if (e.getLocation().getChunk().getEntities().length > 30) {
                        for (Entity chunkE : e.getLocation().getChunk().getEntities()) {
                            // nextInt(n) > 25 passes for values 26 to n-1. With 40 entities, 14 of
                            // 40 values pass, a 35% chance per entity.
                            if (random.nextInt(e.getLocation().getChunk().getEntities().length) > 25 && !(chunkE instanceof Player)) {
                                toRemove.add(chunkE);
                            }
                        }
                        managed.add(e.getLocation().getChunk());
                        continue;
                    }
                } catch (Exception ex) {
                    // ignored; fall through to the strict checks
                }
            }
            // Only the command creates strict checks.
            if (strict) {
                if (e.getType().equals(EntityType.PRIMED_TNT)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.CREEPER)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.SMALL_FIREBALL)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.FIREBALL)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.FALLING_BLOCK)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.GIANT)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.SLIME)) {
                    toRemove.add(e);
                }
                if (e.getType().equals(EntityType.FIREWORK)) {
                    toRemove.add(e);
                }
            }
        }
        // The callback runs synchronously, on the same tick as the check.
        callback.callback(toRemove);
    }
}
