// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/**
	 * Only records the object and the action on the client; the game client's interact sends a
	 * menu action.
	 */
	public void interact(String action)
	{
		Client client = Static.getClient();
		client.setInteracted(this);
		client.setAction(action);
	}
}
