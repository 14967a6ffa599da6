// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

/**
 * Returns the client's filtered tile object nearest a point or the local player, or null when none
 * match.
 */
public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return getNearest(Players.getLocal().getWorldLocation(), object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(Players.getLocal().getWorldLocation(), object -> Arrays.asList(names).contains(object.getName()));
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return nearest(Static.getClient().getTileObjects(), to, filter);
	}

	static <T extends Locatable> T nearest(List<T> entities, WorldPoint to, Predicate<? super T> filter)
	{
		return entities.stream().filter(filter).min(Comparator.comparingInt(entity -> entity.distanceTo(to))).orElse(null);
	}
}
