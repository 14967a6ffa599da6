// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills
{
	public static int getExperience(Skill skill)
	{
		return Static.getClient().getSkillExperience(skill);
	}
}
