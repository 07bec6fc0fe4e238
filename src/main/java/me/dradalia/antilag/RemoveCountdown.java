/*
 * Broadcasts a countdown on each run and then removes the given entities. With counter 3, it shows
 * 3, 2, 1 on successive runs, and the fourth run broadcasts countdown_over, removes the entities
 * and cancels itself.
 */
package me.dradalia.antilag;

import java.util.Collection;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class RemoveCountdown extends BukkitRunnable {

    private final AntiLag plugin;

    private int counter;
    private Collection<Entity> entities;


    public RemoveCountdown(AntiLag plugin, int counter, Collection<Entity> entities) {
        this.plugin = plugin;
        this.entities = entities;
        // Zero or negative values are rejected, so at least one countdown message is sent.
        if (counter < 1) throw new IllegalArgumentException("counter must be greater than 1");
        this.counter = counter;
    }

    @Override
    public void run() {
        if (counter <= 0) {
            plugin.getServer().broadcastMessage(plugin.prefix + plugin.getConfig().getString("countdown_over"));
            for (Entity e : entities) {
                e.remove();
            }
            this.cancel();
            return;
        }
        plugin.getServer().broadcastMessage(plugin.prefix +
                plugin.getConfig().getString("countdown_message").replace("{time}", counter-- + ""));
    }
}
