/*
 * Registers itself as an event listener, starts the TPS task every tick, and on a configurable
 * cycle gathers entities from the configured worlds for a lenient removal check whose result is
 * removed after a broadcast countdown. The antilag command runs a strict check over every loaded
 * world and removes the result at once. Each event handler cancels or refuses its event while
 * TPS.getTPS() is below its own threshold.
 */
package me.dradalia.antilag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiLag extends JavaPlugin implements Listener {

    public String prefix = "§6[AntiLag] §r>§6 ";
    private AntiLag plugin;


    @Override
    public void onEnable() {
        // Kept in a field because inside the anonymous Runnables below, this refers to the
        // Runnable rather than the plugin.
        plugin = this;
        // Writes the bundled config.yml only when none exists yet, so the keys read below normally
        // have values.
        saveDefaultConfig();

        // Turns &-style color codes from the config into section-sign codes; "&6" becomes "§6".
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));

        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // First run comes after 100 ticks, then the task repeats every tick.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new TPS(), 100L, 1L);

        // Delay and period are both countdown_cycle ticks, read once here at enable time.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                List<Entity> ents = new ArrayList<>();

                // Names of worlds that are not loaded give null and are skipped.
                for (String s : getConfig().getStringList("worlds")) {
                    World w = Bukkit.getWorld(s);
                    if (w != null) {
                        ents.addAll(w.getEntities());
                    }
                }

                // The entity list is captured now, but the check runs on the next tick; false
                // keeps it non-strict.
                Bukkit.getServer().getScheduler().runTask(plugin, new EntityRemoveCheck(ents, new EntityRemoveCheck.Callback() {
                    @Override
                    public void callback(Collection<Entity> ents) {
                        // A new countdown starts each cycle. It begins after 10 ticks and then
                        // steps every 20 ticks.
                        new RemoveCountdown(plugin, getConfig().getInt("countdown"), ents).runTaskTimer(plugin, 10, 20);
                    }
                }, false));
            }
        }, getConfig().getInt("countdown_cycle"), getConfig().getInt("countdown_cycle"));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("antilag")) {
            sender.sendMessage(prefix + "Well, if you're sure...");

            List<Entity> ents = new ArrayList<>();

            // Covers every loaded world, not only those listed under worlds.
            for (World w : Bukkit.getServer().getWorlds()) {
                ents.addAll(w.getEntities());
            }

            // Strict mode, and the callback removes the selected entities at once, with no
            // countdown.
            Bukkit.getServer().getScheduler().runTask(plugin, new EntityRemoveCheck(ents, new EntityRemoveCheck.Callback() {
                @Override
                public void callback(Collection<Entity> ents) {
                    for (Entity e : ents) {
                        e.remove();
                    }
                }
            }, true));
            return true;
        }
        return false;
    }


    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        if (TPS.getTPS() < 10.0) {
            e.setCancelled(true);
        }
    }


    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        // At a TPS.getTPS() value of 12, these spawns are blocked (below 14) and explosions are
        // blocked (below 13). Item drops are still allowed (limit 10).
        if (e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL) ||
                e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.SPAWNER) ||
                e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.REINFORCEMENTS) ||
                e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.VILLAGE_INVASION) ||
                e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.SLIME_SPLIT)) {
            if (TPS.getTPS() < 14.0) {
                e.setCancelled(true);
            }
        } else if (e.getEntityType().equals(EntityType.ENDER_CRYSTAL) && !e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CHUNK_GEN)) {
            e.setCancelled(true);
        }
    }


    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e) {
        if (TPS.getTPS() < 13.0) {
            e.setCancelled(true);
        }
    }


    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {
        if (TPS.getTPS() < 7.0) {
            // The player is rejected with a server-full result and this message.
            e.disallow(PlayerLoginEvent.Result.KICK_FULL, "Please try again later");
        }
    }


    @EventHandler
    public void onEntityTarget(EntityTargetEvent e) {
        if (TPS.getTPS() < 15.0) {
            e.setCancelled(true);
        }
    }

}
