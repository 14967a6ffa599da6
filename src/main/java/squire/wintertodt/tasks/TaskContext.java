/*
 * Round state for the Wintertodt tasks, a singleton so every task is injected with the same copy.
 * onGameTick refreshes the fields from the player, the round-timer varbit, the inventory and the
 * scene, and the tasks read the getters. The brazier area is re-chosen as the nearest whenever no
 * round is on, but kept during a round until reset() moves it on; stage describes the brazier near
 * that area.
 */
package squire.wintertodt.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

// The round's state, read from the scene on every tick before the tasks run
@Singleton
public class TaskContext {
    private static final int WINTERTODT_REGION = 6462;
    private static final int ROUND_TIMER_VARBIT = 7980;
    private static final int BRAZIER_UNLIT = 29312;
    private static final int BRAZIER_BURNING = 29314;
    private static final int BRUMA_ROOT = 20695;
    private static final int BRUMA_KINDLING = 20696;
    private static final int[] REJUVENATION_POTIONS = {20699, 20700, 20701, 20702};

    private final SquireWintertodtConfig config;

    @Getter
    private boolean insideArena;

    @Getter
    private boolean gameActive;

    @Getter
    private boolean busy;

    @Getter
    private int foodCount;

    @Getter
    private BrazierArea brazierArea;

    // 0 no round, 1 no brazier, 2 unlit, 3 broken, 4 burning
    @Getter
    private int stage;

    @Inject
    public TaskContext(SquireWintertodtConfig config) {
        this.config = config;
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        Player local = Players.getLocal();
        insideArena = local.getWorldLocation().getRegionID() == WINTERTODT_REGION;
        // A round counts as on only inside the region while the timer varbit reads 0; any other
        // value, such as 12 in the tests, means no round.
        gameActive = insideArena && Static.getClient().getVarbitValue(ROUND_TIMER_VARBIT) == 0;
        // Any animation other than -1 counts as busy, whatever the player is doing.
        busy = local.getAnimation() != -1;
        // All four ids are counted, so a potion of any dose counts as one.
        foodCount = Inventory.getCount(REJUVENATION_POTIONS);
        // With no round, the nearest area is picked again every tick; during a round the choice
        // sticks, so reset() can move it on. From (1621,3995), SOUTH_WEST is 3 tiles away and
        // SOUTH_EAST 20.
        if (brazierArea == null || !gameActive) {
            brazierArea = Arrays.stream(BrazierArea.values())
                    .min(Comparator.comparingInt(area -> area.getLocation().distanceTo(local)))
                    .orElseThrow();
        }
        // Stage 0 whenever no round is on, so tasks gated on a stage stay idle between rounds.
        stage = gameActive ? brazierStage() : 0;
    }

    private int brazierStage() {
        WorldPoint location = brazierArea.getLocation();
        // Matches the unlit, broken and burning ids only within two tiles of the area's point; a
        // broken one, 29313, gives 29313 - 29312 + 2 = 3.
        TileObject brazier = TileObjects.getNearest(location, object -> object.getId() >= BRAZIER_UNLIT
                && object.getId() <= BRAZIER_BURNING && location.distanceTo(object) <= 2);
        // unlit, broken and burning follow each other: stages 2, 3 and 4
        return brazier == null ? 1 : brazier.getId() - BRAZIER_UNLIT + 2;
    }

    // Moves on to the next brazier area
    public void reset() {
        BrazierArea[] areas = BrazierArea.values();
        // Ordinal plus one, wrapping: NORTH_EAST (3) goes to SOUTH_WEST (0). brazierArea is null
        // until the first tick, so this needs a tick first.
        brazierArea = areas[(brazierArea.ordinal() + 1) % areas.length];
        // Stays 0 until the next tick works out the stage at the new area.
        stage = 0;
    }

    public boolean shouldStopBurning() {
        // True only when neither a root nor kindling is held, as the tests show.
        return !Inventory.contains(BRUMA_ROOT, BRUMA_KINDLING);
    }

    public boolean shouldSkipDodge() {
        // SOUTH_WEST's stand point is (1621,3997): from (1621,3994) the distance is 3 and the
        // dodge goes ahead; from 3993 it is 4 and the dodge is skipped.
        return Players.getLocal().distanceTo(brazierArea.getStandPoint()) > 3;
    }

    public boolean isDodgeDisabled() {
        return config.disableDodge();
    }
}
