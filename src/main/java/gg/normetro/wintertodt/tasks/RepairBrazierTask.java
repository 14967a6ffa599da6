/*
 * Fixes the current area's broken brazier when the player is within three tiles of it; priority 4
 * puts it ahead of the root tasks.
 */
package gg.normetro.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import squire.wintertodt.tasks.TaskContext;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
        name = "Repairing brazier",
        priority = 4,
        blocking = true
)
public class RepairBrazierTask extends Task {
    private static final int BRAZIER_BROKEN = 29313;
    private static final int STAGE_BROKEN = 3;

    private final TaskContext context;

    @Inject
    public RepairBrazierTask(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        WorldPoint location = context.getBrazierArea().getLocation();
        // Stage comes from TaskContext's tick update; 3 means a broken brazier lies within two
        // tiles of the area's point.
        if (!context.isGameActive() || context.getStage() != STAGE_BROKEN || Players.getLocal().distanceTo(location) > 3) {
            return false;
        }
        TileObjects.getNearest(location, object -> object.getId() == BRAZIER_BROKEN).interact("Fix");
        return true;
    }
}
