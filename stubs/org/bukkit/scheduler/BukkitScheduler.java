// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.*;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Time moves only when tick is called, and the scheduling methods return no task or id, unlike
 * Bukkit's.
 */
public class BukkitScheduler {

    private final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<>();
    private long now;

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        schedule(new BukkitRunnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delay, period);
    }

    void schedule(BukkitRunnable task, long delay, long period) {
        task.next = now + delay;
        task.period = period;
        tasks.add(task);
    }

    /** Runs the task once, on the next tick. */
    public void runTask(JavaPlugin plugin, Runnable task) {
        schedule(new BukkitRunnable() {
            @Override
            public void run() {
                cancel();
                task.run();
            }
        }, 1, 1);
    }

    /** One tick: runs each task that is due. */
    public void tick() {
        now++;
        for (BukkitRunnable t : tasks) {
            if (t.cancelled) {
                tasks.remove(t);
            } else if (t.next <= now) {
                t.next += t.period;
                t.run();
            }
        }
    }
}
