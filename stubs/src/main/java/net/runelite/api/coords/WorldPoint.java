// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.unethicalite.api.Locatable;

@Value
public class WorldPoint implements Locatable
{
	int x;
	int y;
	int plane;

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	// Tiles apart along the longer axis; on another plane, out of reach
	public int distanceTo(WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// A region is 64 by 64 tiles
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		// This stub leaves out the client's scene base, which RuneLite adds here.
		return new WorldPoint(local.getX() >> 7, local.getY() >> 7, client.getPlane());
	}
}
