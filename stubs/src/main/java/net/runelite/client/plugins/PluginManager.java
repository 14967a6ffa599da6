// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.plugins;

import com.google.inject.Injector;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PluginManager
{
	@Inject
	private Injector injector;

	// Binding the instance makes Guice inject it when the child injector is made;
	// installing it as a module applies its @Provides methods
	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		plugin.injector = injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		return plugin;
	}

	/**
	 * Only startUp runs; RuneLite's also registers the plugin on the event bus, and stopPlugin
	 * unregisters it.
	 */
	public void startPlugin(Plugin plugin) throws Exception
	{
		plugin.startUp();
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		plugin.shutDown();
	}
}
