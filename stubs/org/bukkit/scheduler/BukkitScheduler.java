// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0L);
    }

    // called by the server once a tick
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (scheduled.nextRun <= currentTick && !scheduled.cancelled) {
                scheduled.task.run();
                scheduled.nextRun += scheduled.period;
                // A period of zero or less runs once here; Bukkit repeats a zero period every
                // tick.
                scheduled.cancelled |= scheduled.period <= 0;
            }
        }
        tasks.removeIf(scheduled -> scheduled.cancelled);
    }
}
