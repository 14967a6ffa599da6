// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import lombok.Getter;

public abstract class Plugin implements Module
{
	// The injector the PluginManager made for this plugin
	@Getter
	Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
