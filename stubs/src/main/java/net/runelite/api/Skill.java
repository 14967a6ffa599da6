// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api;

public enum Skill
{
	/**
	 * Only FIREMAKING, unlike RuneLite's Skill, which lists every skill.
	 */
	FIREMAKING
}
