/*
 * Base for task-driven plug-ins. On start it creates each class from tasks() through the plug-in's
 * injector and adds it to one TaskManager, registering it on the EventBus only when its TaskDesc
 * asks. It then calls onStart and only after that registers the manager, whose GameTick handler
 * runs the tasks. Shutdown calls onStop, unregisters the manager and every task, and empties the
 * list, so a restart builds fresh tasks.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private EventBus eventBus;

    @Getter
    private final TaskManager manager = new TaskManager();

    @Getter
    private Instant started;

    @Getter
    private boolean paintDisabled;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    @Override
    protected void startUp() {
        started = Instant.now();
        for (Class<?> type : tasks()) {
            Task task = (Task) getInjector().getInstance(type);
            manager.add(task);
            // Every class from tasks() must carry TaskDesc, or getAnnotation gives null and this
            // line throws; the cast above also needs each class to extend Task.
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
            }
        }
        onStart();
        // After onStart, so that the listeners it registers see each tick first
        eventBus.register(manager);
    }

    @Override
    protected void shutDown() {
        onStop();
        eventBus.unregister(manager);
        manager.getTasks().forEach(eventBus::unregister);
        manager.getTasks().clear();
    }
}
