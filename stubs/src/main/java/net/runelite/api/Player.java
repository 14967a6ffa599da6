// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

@Getter
@Setter
public class Player implements Locatable
{
	private WorldPoint worldLocation;
	private int animation = -1;
	private boolean moving;
}
