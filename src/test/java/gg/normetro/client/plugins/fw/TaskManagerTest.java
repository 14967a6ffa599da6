/*
 * Checks TaskManager's ordering, blocking, exception handling and sleep using four tasks that
 * record their class names in one shared list.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest {
    /**
     * Static because the nested task classes are static; tick() clears it before each tick.
     */
    private static final List<String> ran = new ArrayList<>();

    abstract static class Step extends Task {
        boolean acts = true;

        @Override
        public boolean run() {
            ran.add(getClass().getSimpleName());
            return acts;
        }
    }

    @TaskDesc(name = "high", priority = 2, blocking = true)
    static class High extends Step {
    }

    /**
     * Ties with Middle at priority 1 and is added first, so it runs first; its throw must not stop
     * Middle or Low.
     */
    @TaskDesc(name = "failing", priority = 1)
    static class Failing extends Step {
        @Override
        public boolean run() {
            super.run();
            throw new IllegalStateException("broken");
        }
    }

    @TaskDesc(name = "middle", priority = 1)
    static class Middle extends Step {
    }

    @TaskDesc(name = "low")
    static class Low extends Step {
    }

    private final TaskManager manager = new TaskManager();
    private final High high = new High();

    // Added out of order; Failing and Middle tie
    @BeforeEach
    void add() {
        // High starts each test not acting, so it does not block the tasks below it.
        high.acts = false;
        for (Task task : List.of(new Low(), new Failing(), new Middle(), high)) {
            manager.add(task);
        }
    }

    private List<String> tick() {
        ran.clear();
        manager.onGameTick(new GameTick());
        return List.copyOf(ran);
    }

    @Test
    void runsByPriorityPastAFailingTask() {
        assertEquals("", manager.getCurrentTask());
        assertEquals(List.of("High", "Failing", "Middle", "Low"), tick());
        // Low is the last task to act, so its name is current; Failing's name never is, because it
        // throws before returning.
        assertEquals("low", manager.getCurrentTask());
    }

    @Test
    void aBlockingTaskThatActsStopsTheLowerOnes() {
        high.acts = true;
        assertEquals(List.of("High"), tick());
        assertEquals("high", manager.getCurrentTask());
    }

    @Test
    void aSleepingTaskIsSkippedForThatManyTicks() {
        high.acts = true;
        high.sleep(2);
        // After sleep(2), High is skipped for two ticks and acts on the third, blocking the rest.
        assertEquals(List.of("Failing", "Middle", "Low"), tick());
        assertEquals(List.of("Failing", "Middle", "Low"), tick());
        assertEquals(List.of("High"), tick());
    }
}
