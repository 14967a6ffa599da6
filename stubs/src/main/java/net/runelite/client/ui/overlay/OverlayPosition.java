// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay;

/**
 * RuneLite has more.
 */
public enum OverlayPosition
{
	ABOVE_CHATBOX_RIGHT
}
