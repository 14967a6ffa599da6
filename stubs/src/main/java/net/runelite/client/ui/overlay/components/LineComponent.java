// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public String render(Graphics2D graphics, int x, int y)
	{
		// RuneLite draws the two at opposite edges, not joined.
		String text = (left + " " + right).strip();
		graphics.drawString(text, x, y);
		return text;
	}
}
