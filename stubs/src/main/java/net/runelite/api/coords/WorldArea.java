// Stand-in for the game client, which cannot be had here: only the members the plug-in calls.
package net.runelite.api.coords;

public class WorldArea
{
	private final WorldPoint corner;
	private final int width;
	private final int height;

	public WorldArea(WorldPoint corner, int width, int height)
	{
		this.corner = corner;
		this.width = width;
		this.height = height;
	}

	// One tile away from the area's edge, straight along x or y
	public boolean isInMeleeDistance(WorldPoint point)
	{
		int dx = Math.max(0, Math.max(corner.getX() - point.getX(), point.getX() - corner.getX() - width + 1));
		int dy = Math.max(0, Math.max(corner.getY() - point.getY(), point.getY() - corner.getY() - height + 1));
		return point.getPlane() == corner.getPlane() && dx + dy == 1;
	}
}
