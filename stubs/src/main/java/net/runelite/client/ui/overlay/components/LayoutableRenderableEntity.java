// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

/**
 * RuneLite's render returns a Dimension instead.
 */
public interface LayoutableRenderableEntity
{
	// Draws the component's text at x, y and gives that text back
	String render(Graphics2D graphics, int x, int y);
}
