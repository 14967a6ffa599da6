// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
	private static final int LINE_HEIGHT = 16;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();
	// The text of each line the last render drew
	private final List<String> lines = new ArrayList<>();

	public Dimension render(Graphics2D graphics)
	{
		lines.clear();
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			// Fixed 16-pixel rows; RuneLite sizes each child from what it renders.
			y += LINE_HEIGHT;
			lines.add(child.render(graphics, border.x, y));
		}
		return new Dimension(preferredSize.width, y + border.height);
	}
}
