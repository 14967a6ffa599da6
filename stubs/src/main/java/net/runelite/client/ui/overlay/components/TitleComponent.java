// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public String render(Graphics2D graphics, int x, int y)
	{
		graphics.setColor(color);
		// Drawn at x; RuneLite centres the title instead.
		graphics.drawString(String.valueOf(text), x, y);
		return String.valueOf(text);
	}
}
