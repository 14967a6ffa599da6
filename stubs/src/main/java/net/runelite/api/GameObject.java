// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
	}

	/**
	 * Always one tile, unlike RuneLite's GameObject, whose area spans the object's full size.
	 */
	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), 1, 1);
	}
}
