/*
 * Fixed points of the four braziers; TaskContext picks the closest and, through reset(), steps
 * through them in declared order.
 */
package squire.wintertodt.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

// The arena's four braziers
@Getter
@RequiredArgsConstructor
public enum BrazierArea {
    /**
     * Order matters: reset() moves to the next constant and wraps from NORTH_EAST to SOUTH_WEST.
     */
    SOUTH_WEST(new WorldPoint(1621, 3998, 0)),
    SOUTH_EAST(new WorldPoint(1641, 3998, 0)),
    NORTH_WEST(new WorldPoint(1621, 4016, 0)),
    NORTH_EAST(new WorldPoint(1641, 4016, 0));

    private final WorldPoint location;

    // The tile just south of the brazier
    public WorldPoint getStandPoint() {
        return location.dy(-1);
    }
}
