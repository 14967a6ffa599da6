/*
 * Drives TaskContext directly with GameTicks on a bare client, moving the player between ticks, to
 * check arena and round detection, brazier stage, potion count, area choice, and the burn and
 * dodge checks.
 */
package squire.wintertodt.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskContextTest {
    private static final WorldPoint BRAZIER = BrazierArea.SOUTH_WEST.getLocation();

    private final Client client = new Client();
    private final TaskContext context = new TaskContext(new ConfigManager().getConfig(SquireWintertodtConfig.class));

    @BeforeEach
    void scene() {
        Static.setClient(client);
    }

    private void tickAt(int x, int y) {
        client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, 0));
        context.onGameTick(new GameTick());
    }

    @Test
    void aRoundIsOnInsideTheArenaWhileTheTimerReadsZero() {
        // The region is ((x >> 6) << 8) | (y >> 6): with x 1630, y 3967 gives 6461 (outside) and y
        // 3968 gives 6462 (inside).
        tickAt(1630, 3967);
        assertFalse(context.isInsideArena());
        assertFalse(context.isGameActive());

        // Timer at 12: the player is inside, yet no round is on, and the stage is forced to 0.
        client.getVarbits().put(7980, 12);
        tickAt(1630, 3968);
        assertTrue(context.isInsideArena());
        assertFalse(context.isGameActive());
        assertEquals(0, context.getStage());

        client.getVarbits().put(7980, 0);
        tickAt(1630, 3968);
        assertTrue(context.isGameActive());
    }

    @Test
    void theStageFollowsTheBrazierWithinTwoTiles() {
        // Three tiles north of the point, past the two-tile limit, so the stage is 1.
        client.getTileObjects().add(new GameObject(29314, "Brazier", BRAZIER.dy(3)));
        tickAt(1621, 3995);
        assertEquals(1, context.getStage());

        Map.of(29312, 2, 29313, 3, 29314, 4).forEach((id, stage) -> {
            // Inserted at index 0 and removed after each check; the far brazier stays and fails
            // the distance filter, so only the near one sets the stage.
            client.getTileObjects().add(0, new GameObject(id, "Brazier", BRAZIER));
            tickAt(1621, 3995);
            assertEquals(stage, context.getStage());
            client.getTileObjects().remove(0);
        });
    }

    @Test
    void countsPotionsOfEveryDose() {
        // Ids 20698 to 20703; only 20699 to 20702 count, which gives 4.
        for (int id = 20698; id <= 20703; id++) {
            client.getItems().add(new Item(id, "Potion"));
        }
        tickAt(1621, 3995);
        assertEquals(4, context.getFoodCount());
    }

    @Test
    void keepsTheAreaDuringARoundUntilReset() {
        // (1621,3995) is 3 tiles from SOUTH_WEST and 20 from SOUTH_EAST.
        tickAt(1621, 3995);
        assertEquals(BrazierArea.SOUTH_WEST, context.getBrazierArea());

        context.reset();
        assertEquals(BrazierArea.SOUTH_EAST, context.getBrazierArea());
        assertEquals(0, context.getStage());
        // The timer varbit is unset and reads 0, so a round is on and the tick keeps the area that
        // reset() chose.
        tickAt(1621, 3995);
        assertEquals(BrazierArea.SOUTH_EAST, context.getBrazierArea());

        // A nonzero timer means no round, so the nearest area comes back.
        client.getVarbits().put(7980, 5);
        tickAt(1621, 3995);
        assertEquals(BrazierArea.SOUTH_WEST, context.getBrazierArea());
    }

    @Test
    void stopsBurningWithNoRootAndNoKindling() {
        // An empty inventory holds neither a root nor kindling.
        assertTrue(context.shouldStopBurning());
        client.getItems().add(new Item(20696, "Bruma kindling"));
        assertFalse(context.shouldStopBurning());
        // Replaces the kindling with a root.
        client.getItems().set(0, new Item(20695, "Bruma root"));
        assertFalse(context.shouldStopBurning());
    }

    @Test
    void skipsTheDodgeMoreThanThreeTilesFromTheStandPoint() {
        // The stand point is (1621,3997): 3 tiles away keeps the dodge, 4 skips it.
        tickAt(1621, 3994);
        assertFalse(context.shouldSkipDodge());
        tickAt(1621, 3993);
        assertTrue(context.shouldSkipDodge());
    }
}
