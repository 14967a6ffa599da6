// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
// It holds one in-memory scene, which the start and the tests set, and records what the plug-in asked of it.
// No game rules are simulated.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client
{
	/**
	 * Always holds a player, unlike RuneLite, whose getLocalPlayer gives null when not logged in.
	 */
	private Player localPlayer = new Player();
	private int plane;
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Item> items = new ArrayList<>();
	private final List<GraphicsObject> graphicsObjects = new ArrayList<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> skillExperience = new EnumMap<>(Skill.class);

	// What the plug-in asked: where the player was sent, what was interacted with and how, which items were used
	private WorldPoint destination;
	private TileObject interacted;
	private String action;
	private List<Item> used;

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getSkillExperience(Skill skill)
	{
		return skillExperience.getOrDefault(skill, 0);
	}
}
