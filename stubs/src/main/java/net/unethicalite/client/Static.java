// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static
{
	// The start and the tests set the scene by handing in a client
	@Getter
	@Setter
	private static Client client = new Client();
}
