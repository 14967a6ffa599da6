/*
 * Runs the tasks once per GameTick in priority order. Each tick it first counts down every task's
 * sleep, then calls run() on the awake tasks until a blocking task acts. currentTask holds the
 * name of the last task that acted, and keeps it across ticks in which none acts.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

@Slf4j
public class TaskManager {
    // Highest priority first; equal priorities keep the order they were added in
    @Getter
    private final List<Task> tasks = new ArrayList<>();

    @Getter
    private String currentTask = "";

    public void add(Task task) {
        tasks.add(task);
        // List.sort is stable, so re-sorting after every add keeps tied tasks in the order they
        // were added.
        tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // Collected before any task runs, so every sleeping task counts down this tick, even when
        // a blocking task returns early.
        List<Task> awake = tasks.stream().filter(task -> !task.sleepsThisTick()).collect(Collectors.toList());
        for (Task task : awake) {
            TaskDesc desc = desc(task);
            try {
                if (task.run()) {
                    // Set for every task that acts, so when none of them blocks, the last acting
                    // task's name wins.
                    currentTask = desc.name();
                    if (desc.blocking()) {
                        return;
                    }
                }
            } catch (Exception e) {
                // A throwing task is logged and counts as not acting; lower tasks still run this
                // tick.
                log.warn("Task {} failed", desc.name(), e);
            }
        }
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
