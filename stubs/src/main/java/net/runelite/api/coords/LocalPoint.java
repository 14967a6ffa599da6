// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

// The stand-in's scene starts at world tile 0,0; a tile is 128 local units
@Value
public class LocalPoint
{
	int x;
	int y;

	/**
	 * Unlike RuneLite, which measures from the scene base, adds 64 to reach the tile's centre and
	 * gives null outside the scene, this keeps the tile's corner and never gives null.
	 */
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		return new LocalPoint(point.getX() << 7, point.getY() << 7);
	}
}
