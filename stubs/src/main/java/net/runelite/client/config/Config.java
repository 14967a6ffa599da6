// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.config;

public interface Config
{
}
