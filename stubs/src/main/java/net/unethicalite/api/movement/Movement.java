// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static void walk(WorldPoint destination)
	{
		// Only records the destination; the real walk sends the player there.
		Static.getClient().setDestination(destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
	}
}
