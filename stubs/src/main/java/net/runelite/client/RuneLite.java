// Stand-in for the client's own start, which cannot be had here: it loads the plug-in on the stand-in
// client, plays three made-up scenes two ticks each, renders the info box once and stops the plug-in.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.wintertodt.SquireWintertodt;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class RuneLite
{
	public static void main(String[] args) throws Exception
	{
		Injector injector = Guice.createInjector();
		// No potions are made
		injector.getInstance(ConfigManager.class).setConfiguration("squirewintertodt", "foodAmount", 0);
		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		SquireWintertodt plugin = pluginManager.loadPlugin(SquireWintertodt.class);
		pluginManager.startPlugin(plugin);

		EventBus eventBus = injector.getInstance(EventBus.class);
		play(eventBus, plugin, "South of the arena doors", client ->
			client.getLocalPlayer().setWorldLocation(new WorldPoint(1630, 3950, 0)));
		play(eventBus, plugin, "Beside the doors", client ->
		{
			client.getLocalPlayer().setWorldLocation(new WorldPoint(1630, 3962, 0));
			client.getTileObjects().add(new GameObject(29322, "Doors", new WorldPoint(1630, 3964, 0), "Enter"));
		});
		play(eventBus, plugin, "Inside the arena in a round", client ->
		{
			client.getLocalPlayer().setWorldLocation(new WorldPoint(1622, 3988, 0));
			client.getTileObjects().add(new GameObject(29311, "Bruma roots", new WorldPoint(1621, 3988, 0), "Chop"));
		});

		for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			try
			{
				overlay.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics());
				overlay.getPanelComponent().getLines().forEach(line -> System.out.println("  | " + line));
			}
			catch (Exception e)
			{
				// Printed, since mvn -q hides the log
				System.out.println("WARN Error during overlay rendering: " + e);
			}
		}
		pluginManager.stopPlugin(plugin);
	}

	private static void play(EventBus eventBus, SquireWintertodt plugin, String scene, Consumer<Client> setUp)
	{
		for (int tick = 1; tick <= 2; tick++)
		{
			// Each tick gets a fresh client, so nothing that tick one moved or recorded is there
			// in tick two.
			Client client = new Client();
			setUp.accept(client);
			Static.setClient(client);
			eventBus.post(new GameTick());
			System.out.printf("%s, tick %d: task '%s', sent to %s, interacted with %s%n", scene, tick,
				plugin.getManager().getCurrentTask(), client.getDestination(),
				client.getInteracted() == null ? null : client.getInteracted().getName() + " (" + client.getAction() + ")");
		}
	}
}
