/*
 * Base for one unit of plug-in work, with a tick countdown that the TaskManager checks before it
 * calls run().
 */
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    // True when the task acted this tick
    public abstract boolean run();

    // The manager skips the task for that many ticks; 0 wakes it
    public void sleep(int ticks) {
        sleepTicks = ticks;
    }

    // Counts one tick off the sleep: true when the task sleeps through this tick
    boolean sleepsThisTick() {
        if (sleepTicks <= 0) {
            return false;
        }
        // After sleep(2), the next two calls count 2 to 1 and 1 to 0 and give true; the third
        // gives false.
        sleepTicks--;
        return true;
    }
}
