// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable task;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) {
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
