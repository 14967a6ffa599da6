// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.LocalPoint;

@Value
public class GraphicsObject
{
	int id;
	LocalPoint location;
}
