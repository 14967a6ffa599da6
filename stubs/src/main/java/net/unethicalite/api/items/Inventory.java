// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static final int SLOTS = 28;

	private static List<Item> items()
	{
		return Static.getClient().getItems();
	}

	public static int getCount(Predicate<Item> filter)
	{
		return (int) items().stream().filter(filter).count();
	}

	public static int getCount(String... names)
	{
		return getCount(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static int getCount(int... ids)
	{
		return getCount(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(int... ids)
	{
		return getCount(ids) > 0;
	}

	public static boolean isFull()
	{
		return items().size() >= SLOTS;
	}

	// Records the first item matching each filter
	public static void use(Predicate<Item> item, Predicate<Item> target)
	{
		// Nothing is used here: the pair is only recorded, where the real call acts in game.
		Static.getClient().setUsed(Arrays.asList(first(item), first(target)));
	}

	public static void dropAll(Predicate<Item> filter)
	{
		// Items go at once here, not by drop actions.
		items().removeIf(filter);
	}

	private static Item first(Predicate<Item> filter)
	{
		return items().stream().filter(filter).findFirst().orElse(null);
	}
}
