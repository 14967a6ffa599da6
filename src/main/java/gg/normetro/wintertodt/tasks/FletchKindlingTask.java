/*
 * Uses the knife on a bruma root to fletch kindling, once the inventory is full or fletching has
 * begun; blocking at priority 3.
 */
package gg.normetro.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import squire.wintertodt.tasks.TaskContext;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Fletching kindling",
        priority = 3,
        blocking = true
)
public class FletchKindlingTask extends Task {
    private static final int KNIFE = 946;
    private static final int BRUMA_ROOT = 20695;
    private static final int BRUMA_KINDLING = 20696;
    private static final int ANIMATION_FLETCHING = 1248;

    private final TaskContext context;

    @Inject
    public FletchKindlingTask(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (!context.isGameActive() || !Inventory.contains(KNIFE) || !Inventory.contains(BRUMA_ROOT)) {
            return false;
        }
        // Starts only on a full inventory, but once any kindling exists it goes on with the roots
        // that remain, so a part-fletched load is finished.
        if (!Inventory.isFull() && !Inventory.contains(BRUMA_KINDLING)) {
            return false;
        }
        // Already fletching: true keeps lower tasks off without restarting the action.
        if (Players.getLocal().getAnimation() == ANIMATION_FLETCHING) {
            return true;
        }
        Inventory.use(item -> item.getId() == KNIFE, item -> item.getId() == BRUMA_ROOT);
        return true;
    }
}
