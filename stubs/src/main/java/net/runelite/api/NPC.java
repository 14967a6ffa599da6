// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Value
public class NPC implements Locatable
{
	int id;
	WorldPoint worldLocation;
}
