// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	// Each item answers the value set for it, else its default
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value == null)
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			Class<?> returns = method.getReturnType();
			// Only int and boolean are parsed, unlike RuneLite, which also converts enums, colours
			// and more.
			return returns == int.class ? Integer.valueOf(value) : returns == boolean.class ? Boolean.valueOf(value) : value;
		});
	}
}
