/*
 * Each run rebuilds the list of world tiles under graphics objects whose id equals numbers[0]. If
 * the player stands on one of them, it walks to the first free tile below in y. When the player is
 * clear, it returns whether the brazier stand point is covered, without moving. The list lives in
 * an instance field, and getSnowfallPoints exposes it, so callers see the tiles from the most
 * recent run.
 */
package squire.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Dodging snowfall damage",
        priority = 5,
        blocking = true
)
public class DodgeSnowfallTask extends Task
{
    private final TaskContext context;

    private static int[] numbers;
    private final List<WorldPoint> snowfallPoints = new ArrayList<>();

    static
    {
        initNumbers();
    }

    @Inject
    public DodgeSnowfallTask(
            TaskContext context
    )
    {
        this.context = context;
    }

    @Override
    public boolean run()
    {
        WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        Client client = Static.getClient();
        // The list is cleared first, so tiles from an earlier run do not linger and keep a point
        // marked.
        this.snowfallPoints.clear();
        for (GraphicsObject graphicsObject : client.getGraphicsObjects())
        {
            if (isNotNull(graphicsObject))
            {
                // Null objects are skipped, as is any id other than numbers[0]; objects with no
                // location are skipped below as well.
                if (isNotEqual(graphicsObject.getId(), numbers[0]))
                {
                    continue;
                } else
                {
                    LocalPoint localPoint = graphicsObject.getLocation();
                    if (isNull(localPoint))
                    {
                        continue;
                    }
                    // Converts the scene-local position to a world tile so that the contains
                    // checks below can compare it with player and stand-point locations.
                    WorldPoint snowfallPoint = WorldPoint.fromLocal(client, localPoint);
                    this.snowfallPoints.add(snowfallPoint);
                }
            }
        }
        if (isZero(this.snowfallPoints.contains(playerLocation) ? 1 : 0))
        {
            // When the player is clear, this reports whether the stand point itself is covered,
            // and nothing is moved.
            return this.snowfallPoints.contains(context.getBrazierArea().getStandPoint());
        }
        // Steps south past the snowfall tiles, at most five tiles
        WorldPoint point = playerLocation.dy(numbers[1]);
        // numbers[1] is -1, numbers[2] is 0 and numbers[3] is 5. Example: with the player at y 20
        // and snowfall at y 19 and 18, the walk starts at 19, loops twice and ends at y 17.
        int i = numbers[2];
        while (isNotZero(this.snowfallPoints.contains(point) ? 1 : 0) && isLess(i, numbers[3]))
        {
            point = point.dy(numbers[1]);
            i++;
        }
        // When every checked tile is covered, the loop stops after five extra steps, and that last
        // tile is the destination, covered or not.
        Movement.setDestination(point);
        return numbers[4] != 0;
    }

    private static boolean isNotZero(int value)
    {
        return value != 0;
    }

    private static void initNumbers()
    {
        numbers = new int[5];
        numbers[0] = -(~0x6505 & 0x6707) & (~0x2000 & 0x23f7);
        numbers[1] = -" ".length();
        numbers[2] = (0x3b ^ 0x18) & ~(0x3f ^ 0x1c);
        numbers[3] = 0xb ^ 4 ^ (0x6a ^ 0x60);
        numbers[4] = " ".length();
    }

    /**
     * Returns the live field list, which the next run clears and refills.
     */
    public List<WorldPoint> getSnowfallPoints()
    {
        return this.snowfallPoints;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    private static boolean isNotEqual(int a, int b)
    {
        return a != b;
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

}
