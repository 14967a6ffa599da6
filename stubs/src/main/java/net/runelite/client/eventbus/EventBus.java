// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Singleton
public class EventBus
{
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	// Hands the event to each @Subscribe method taking its type, in registration order;
	// one subscriber's exception is logged and the others still get the event
	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			// Only the subscriber's own class is searched, unlike RuneLite, which also finds
			// @Subscribe methods on superclasses.
			for (Method method : subscriber.getClass().getDeclaredMethods())
			{
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterTypes()[0] != event.getClass())
				{
					continue;
				}
				try
				{
					method.setAccessible(true);
					method.invoke(subscriber, event);
				}
				catch (InvocationTargetException e)
				{
					log.warn("Uncaught exception in event subscriber", e.getCause());
				}
				catch (IllegalAccessException e)
				{
					log.warn("Cannot call event subscriber", e);
				}
			}
		}
	}
}
