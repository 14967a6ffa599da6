/*
 * Chops the nearest bruma roots while a round is on, as a blocking task at priority 3.
 */
package gg.normetro.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import squire.wintertodt.tasks.TaskContext;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Collecting roots",
        priority = 3,
        blocking = true
)
public class CollectRootsTask extends Task {
    private static final int BRUMA_ROOTS = 29311;
    private static final int BRUMA_KINDLING = 20696;

    private final TaskContext context;

    @Inject
    public CollectRootsTask(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        // Stops once any kindling is held or the inventory is full, which leaves the roots to the
        // fletching task.
        if (!context.isGameActive() || Inventory.contains(BRUMA_KINDLING) || Inventory.isFull()) {
            return false;
        }
        // Any animation counts as busy; returning true still holds lower tasks off without a new
        // click.
        if (context.isBusy()) {
            return true;
        }
        TileObject roots = TileObjects.getNearest(BRUMA_ROOTS);
        // No roots in view: false lets lower tasks run this tick.
        if (roots == null) {
            return false;
        }
        roots.interact("Chop");
        return true;
    }
}
