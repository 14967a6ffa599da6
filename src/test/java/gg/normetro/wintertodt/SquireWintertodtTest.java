/*
 * Each test starts the plug-in in a fresh Guice injector, lays out objects, items and the player's
 * tile on the client, and posts GameTicks on the EventBus. It then checks what the client recorded
 * (destination, interacted object and action, used items) or the manager's current task. Some
 * tests call a task's run() directly after a tick, so they see TaskContext as that tick left it.
 */
package gg.normetro.wintertodt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.wintertodt.overlay.WintertodtInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import squire.wintertodt.tasks.BrazierArea;
import squire.wintertodt.tasks.BurnBrazierTask;
import squire.wintertodt.tasks.DodgeBrazierTask;
import squire.wintertodt.tasks.LightingBrazierTask;
import squire.wintertodt.tasks.TaskContext;

// Loads the plug-in through the stand-in PluginManager, as the start does, and plays scenes on it
class SquireWintertodtTest {
    private static final String GROUP = "squirewintertodt";
    /**
     * South of the arena region: TaskContextTest already finds y 3967 outside it.
     */
    private static final WorldPoint OUTSIDE = new WorldPoint(1630, 3950, 0);
    private static final WorldPoint BRAZIER = BrazierArea.SOUTH_WEST.getLocation();

    private final Injector injector = Guice.createInjector();
    private final EventBus eventBus = injector.getInstance(EventBus.class);
    private final ConfigManager configManager = injector.getInstance(ConfigManager.class);
    private final PluginManager pluginManager = injector.getInstance(PluginManager.class);
    private final OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
    private final Client client = new Client();
    private SquireWintertodt plugin;

    // In a round, far from every brazier, with an empty inventory; no potions are made
    @BeforeEach
    void start() throws Exception {
        Static.setClient(client);
        // A nonzero Firemaking XP to start from, so the info box test can measure a 150,000 gain.
        client.getSkillExperience().put(Skill.FIREMAKING, 1_000);
        at(1630, 3990);
        // Set before the plug-in loads, so no potions are wanted from the first tick.
        configManager.setConfiguration(GROUP, "foodAmount", 0);
        plugin = pluginManager.loadPlugin(SquireWintertodt.class);
        pluginManager.startPlugin(plugin);
    }

    private void at(int x, int y) {
        client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, 0));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            eventBus.post(new GameTick());
        }
    }

    private GameObject object(int id, String name, WorldPoint location) {
        GameObject object = new GameObject(id, name, location);
        client.getTileObjects().add(object);
        return object;
    }

    private <T extends Task> T task(Class<T> type) {
        // Finds the plug-in's own instance of the task in the manager's list; throws if the class
        // is not among tasks().
        return type.cast(plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    @Test
    void startsAndStopsWithTheClient() throws Exception {
        assertTrue(overlayManager.getOverlays().get(0) instanceof WintertodtInfoBox);
        object(29311, "Bruma roots", new WorldPoint(1631, 3990, 0));
        tick(1);
        // The chop on the roots one tile east makes this the task that acted last.
        assertEquals("Collecting roots", plugin.getManager().getCurrentTask());

        pluginManager.stopPlugin(plugin);
        // Cleared after stopping, so the null check below shows that the next tick reached no
        // task.
        client.setInteracted(null);
        tick(1);
        assertTrue(overlayManager.getOverlays().isEmpty());
        assertNull(client.getInteracted());
    }

    @Test
    void entersTheArena() {
        client.getLocalPlayer().setWorldLocation(OUTSIDE);
        tick(1);
        // With no doors in view, the plug-in sends the player toward (1630,3963).
        assertEquals(new WorldPoint(1630, 3963, 0), client.getDestination());

        GameObject doors = object(29322, "Doors", OUTSIDE.dy(2));
        tick(2); // the walk made the task sleep a tick
        assertSame(doors, client.getInteracted());
    }

    @Test
    void makesPotionsOnlyWhenAsked() {
        GameObject crate = object(29320, "Crate", new WorldPoint(1632, 3990, 0));
        tick(1);
        // With foodAmount 0, the crate is left alone.
        assertNull(client.getInteracted());

        // Raised to 2 after start, and the next tick takes the crate, so the value is read while
        // the plug-in runs, not only at start.
        configManager.setConfiguration(GROUP, "foodAmount", 2);
        tick(1);
        assertSame(crate, client.getInteracted());
    }

    @Test
    void stepsSouthPastTheSnowfall() {
        for (int y : new int[]{3990, 3989}) {
            // Graphics objects of id 502 on the player's tile and the one south; the expected
            // destination is the next tile south, which has none.
            client.getGraphicsObjects().add(new GraphicsObject(502, LocalPoint.fromWorld(client, new WorldPoint(1630, y, 0))));
        }
        tick(1);
        assertEquals(new WorldPoint(1630, 3988, 0), client.getDestination());
    }

    // The dodge's acting path reaches a hidden string: a named object there would make run() throw
    @Test
    void doesNotDodgeTheBrazierWhenDisabledOrFar() {
        object(DodgeBrazierTask.BRAZIER_ID, "Brazier", BRAZIER);
        DodgeBrazierTask dodge = task(DodgeBrazierTask.class);
        configManager.setConfiguration(GROUP, "disableDodge", true);
        // The stand point is (1621,3997), well inside the three-tile limit, so only the config
        // setting can stop the dodge.
        client.getLocalPlayer().setWorldLocation(BrazierArea.SOUTH_WEST.getStandPoint());
        tick(1);
        assertFalse(dodge.run());

        configManager.setConfiguration(GROUP, "disableDodge", false);
        // Four tiles south of the stand point, so shouldSkipDodge holds.
        at(1621, 3993);
        tick(1);
        assertFalse(dodge.run());
        assertNull(client.getDestination());
    }

    @Test
    void walksBackToTheBurningBrazierOnceAChatMessageWakesIt() {
        object(29314, "Burning brazier", BRAZIER);
        at(1621, 3993);
        client.getItems().add(new Item(20696, "Bruma kindling"));
        // Asleep for five ticks, longer than the single tick this test runs, so the chat message
        // is what lets the walk happen.
        task(LightingBrazierTask.class).sleep(5);
        eventBus.post(new ChatMessage("The brazier has gone out."));
        tick(1);
        assertEquals(BRAZIER, client.getDestination());
    }

    @Test
    void movesOnWhenNoPyromancerTendsTheBrazier() {
        object(29312, "Brazier", BRAZIER);
        // Three tiles north of SOUTH_WEST's point (1621,3998), with an unlit brazier there, so the
        // stage is 2.
        at(1621, 4001);
        TaskContext context = plugin.getInjector().getInstance(TaskContext.class);
        // Nine ticks keep SOUTH_WEST; on the tenth the area moves to SOUTH_EAST, the constant that
        // reset() gives next.
        tick(9);
        assertEquals(BrazierArea.SOUTH_WEST, context.getBrazierArea());
        tick(1);
        assertEquals(BrazierArea.SOUTH_EAST, context.getBrazierArea());
    }

    // Its acting path reaches a hidden string: a named object there would make run() throw
    @Test
    void feedsNoBrazierOutsideOrWithNothingToBurn() {
        object(29314, "Burning brazier", BRAZIER);
        BurnBrazierTask burn = task(BurnBrazierTask.class);
        client.getItems().add(new Item(20695, "Bruma root"));
        // Outside the region no round is on, so the root in the inventory does not matter.
        client.getLocalPlayer().setWorldLocation(OUTSIDE);
        tick(1);
        assertFalse(burn.run());

        client.getItems().clear();
        // Inside and near the burning brazier, but holding no root or kindling, so
        // shouldStopBurning holds.
        at(1621, 4001);
        tick(1);
        assertFalse(burn.run());
        assertNull(client.getInteracted());
    }

    @Test
    void chopsTheNearestRoots() {
        object(29311, "Bruma roots", new WorldPoint(1636, 3990, 0));
        // Added second but closer: from (1630,3990) it is 2 tiles away, against 6 for the first.
        GameObject nearest = object(29311, "Bruma roots", new WorldPoint(1632, 3990, 0));
        tick(1);
        assertSame(nearest, client.getInteracted());
        assertEquals("Chop", client.getAction());
    }

    @Test
    void fletchesAFullInventoryOfRoots() {
        Item knife = new Item(946, "Knife");
        Item root = new Item(20695, "Bruma root");
        client.getItems().add(knife);
        // The knife plus 27 roots make 28 items, a full inventory, which FletchKindlingTask needs
        // before it starts.
        for (int i = 0; i < 27; i++) {
            client.getItems().add(root);
        }
        tick(1);
        // Knife first, then root, in the order FletchKindlingTask passes them to Inventory.use.
        assertEquals(List.of(knife, root), client.getUsed());
    }

    @Test
    void fixesTheBrokenBrazier() {
        GameObject brazier = object(29313, "Brazier", BRAZIER);
        // Three tiles north of the brazier's point, within RepairBrazierTask's limit of 3.
        at(1621, 4001);
        tick(1);
        assertSame(brazier, client.getInteracted());
        assertEquals("Fix", client.getAction());
    }

    @Test
    void theInfoBoxShowsTheRound() throws Exception {
        object(29311, "Bruma roots", new WorldPoint(1631, 3990, 0));
        tick(1);
        // A gain of 150,000 over the 1,000 set at start.
        client.getSkillExperience().put(Skill.FIREMAKING, 151_000);
        Thread.sleep(1200); // a whole second has passed, for the XP per hour

        WintertodtInfoBox infoBox = (WintertodtInfoBox) overlayManager.getOverlays().get(0);
        infoBox.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics());
        // The test counts on exactly one second having passed, which gives 150,000 × 3,600 =
        // 540,000,000 per hour.
        String perHour = "(" + (int) Math.floor(150_000 / (1 / 3600.0)) + "/hr)";
        assertTrue(infoBox.getPanelComponent().getLines().containsAll(List.of(perHour, "Collecting roots", "true", "1")),
                infoBox.getPanelComponent().getLines().toString());
    }
}
