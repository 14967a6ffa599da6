// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

@Setter
public abstract class OverlayPanel
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	/**
	 * Position, layer and priority are only stored; nothing here reads them.
	 */
	private OverlayPosition position;
	private OverlayLayer layer;
	private OverlayPriority priority;

	// The panel is filled anew for every render
	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return size;
	}
}
