/*
 * Tests of the AntiLag plug-in run on the stub server. Each test gets a new Server whose
 * broadcasts and command replies all land in console, a world named world, and a temporary plugins
 * folder. Time moves only when a test calls the scheduler's tick, through ticks when real gaps
 * between ticks matter to the TPS sampler. Events are fired through the plug-in manager and read
 * back for their cancelled flag or login result, so tests that expect the plug-in to act call
 * loadPlugin first.
 */
package me.dradalia.antilag;

import static org.bukkit.entity.EntityType.*;
import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AntiLagTest {

    /**
     * A new folder for each test, so a config.yml saved by one test never feeds another.
     */
    @TempDir
    File plugins;
    List<String> console = new ArrayList<>();
    Server server = new Server(console::add);
    World world = server.createWorld("world");

    /**
     * Sleeping before each tick puts at least apartMillis between ticks that follow one another;
     * zero gives ticks as fast as the loop runs.
     */
    void ticks(int n, long apartMillis) throws Exception {
        for (int i = 0; i < n; i++) {
            Thread.sleep(apartMillis);
            server.getScheduler().tick();
        }
    }

    boolean spawnCancelled(EntityType type, CreatureSpawnEvent.SpawnReason reason) throws Exception {
        return server.getPluginManager().callEvent(new CreatureSpawnEvent(type, reason)).isCancelled();
    }

    @Test
    void startSavesConfigAndUsesItsPrefix() throws Exception {
        server.loadPlugin(plugins);
        assertTrue(new File(plugins, "AntiLag/config.yml").exists());
        server.dispatchCommand(console::add, "antilag");
        assertEquals(List.of("§6[AntiLag] §r>§6 Well, if you're sure..."), console);
    }

    /**
     * The booleans come in this order: item drop, explosion, targeting, cow natural, cow egg,
     * login kicked with that message, crystal egg, crystal chunk generation; the asserted lists
     * follow it.
     */
    List<Boolean> guards() throws Exception {
        var pm = server.getPluginManager();
        PlayerLoginEvent login = pm.callEvent(new PlayerLoginEvent());
        return List.of(pm.callEvent(new PlayerDropItemEvent()).isCancelled(), pm.callEvent(new EntityExplodeEvent()).isCancelled(),
                pm.callEvent(new EntityTargetEvent()).isCancelled(), spawnCancelled(COW, NATURAL), spawnCancelled(COW, EGG),
                login.getResult() == PlayerLoginEvent.Result.KICK_FULL && login.getKickMessage().equals("Please try again later"),
                spawnCancelled(ENDER_CRYSTAL, EGG), spawnCancelled(ENDER_CRYSTAL, CHUNK_GEN));
    }

    @Test
    void guardsEngageOnlyWhenTicksComeFarApartButEnderCrystalsNeedChunks() throws Exception {
        server.loadPlugin(plugins);
        // getTPS answers 20 while fewer than ten runs are recorded, which this assertion expects
        // right after loading.
        assertEquals(20.0, TPS.getTPS());
        ticks(109, 0);
        assertEquals(List.of(false, false, false, false, false, false, true, false), guards());
        // If a sample is taken each tick, the ten slow ticks fill the window: its span covers nine
        // gaps of at least 200 ms, 1.8 s in all, so getTPS gives at most 9 / 1.8 = 5.
        ticks(10, 200);
        assertTrue(TPS.getTPS() < 7);
        assertEquals(List.of(true, true, true, true, false, true, true, false), guards());
    }

    @Test
    void timedCullCountsDownThenRemovesItemsOfListedWorlds() throws Exception {
        File config = new File(plugins, "AntiLag/config.yml");
        config.getParentFile().mkdirs();
        // The file is written before loadPlugin, so saveDefaultConfig finds it and keeps it; no
        // world is named nowhere.
        Files.writeString(config.toPath(), "prefix: '&6[T] '\nworlds: [world, nowhere]\ncountdown: 2\n"
                + "countdown_cycle: 60\ncountdown_message: 'in {time}'\ncountdown_over: done\n");
        World other = server.createWorld("other");
        Entity cow = world.spawn(COW, 0, 0), otherItem = other.spawn(DROPPED_ITEM, 0, 0);
        world.spawn(DROPPED_ITEM, 1, 1);
        server.loadPlugin(plugins);
        ticks(111, 0);
        assertEquals(List.of("§6[T] in 2", "§6[T] in 1", "§6[T] done"), console);
        // The item in world is gone and the cow stays; other is not listed, so its item is kept.
        assertEquals(List.of(cow), world.getEntities());
        assertEquals(List.of(otherItem), other.getEntities());
    }

    @Test
    void crowdedChunkIsThinnedOnceAndPlayersAreNeverPicked() {
        for (int i = 0; i < 20; i++) {
            world.spawn(PLAYER, i, 0);
            // Players stand at x 0 to 19, which puts sixteen in chunk 0 and four in chunk 1, while
            // i % 16 puts all twenty cows in chunk 0, which then holds 36 entities.
            world.spawn(COW, i % 16, 1);
        }
        List<Entity> picked = new ArrayList<>();
        new EntityRemoveCheck(world.getEntities(), picked::addAll, false).run();
        assertFalse(picked.isEmpty());
        assertTrue(picked.stream().allMatch(e -> e.getType() == COW));
        assertEquals(new HashSet<>(picked).size(), picked.size());
    }

    @Test
    void antilagRemovesStrictTypesAndItemsInEveryWorld() throws Exception {
        server.loadPlugin(plugins);
        List<Entity> stay = new ArrayList<>(), left = new ArrayList<>();
        for (World w : List.of(world, server.createWorld("world_nether"))) {
            for (EntityType t : List.of(CREEPER, SLIME, GIANT, PRIMED_TNT, FIREBALL, SMALL_FIREBALL, FALLING_BLOCK, FIREWORK, DROPPED_ITEM)) {
                w.spawn(t, 0, 0);
            }
            for (EntityType t : List.of(COW, PLAYER, ARMOR_STAND, ITEM_FRAME)) {
                stay.add(w.spawn(t, 0, 0));
            }
        }
        server.dispatchCommand(console::add, "antilag");
        // One tick after the command lets any work it schedules for the next tick run before the
        // check.
        server.getScheduler().tick();
        server.getWorlds().forEach(w -> left.addAll(w.getEntities()));
        // Worlds come back in creation order and each list in spawn order, so the kept entities
        // must match in that order too.
        assertEquals(stay, left);
    }
}
