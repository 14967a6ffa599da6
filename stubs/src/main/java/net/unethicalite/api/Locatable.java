// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int getWorldX()
	{
		return getWorldLocation().getX();
	}

	default int getWorldY()
	{
		return getWorldLocation().getY();
	}

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other.getWorldLocation());
	}
}
