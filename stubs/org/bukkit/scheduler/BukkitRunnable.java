// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    long next;
    long period;
    boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().getScheduler().schedule(this, delay, period);
    }

    /**
     * Unlike Bukkit, this gives no error if the task was never scheduled.
     */
    public void cancel() {
        cancelled = true;
    }
}
