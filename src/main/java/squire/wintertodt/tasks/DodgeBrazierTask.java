/*
 * Moves the local player one tile off the brazier stand point when a matching brazier sits close
 * by at a higher y, and otherwise does nothing. run() first checks three context flags. It then
 * requires a nearby object whose lowercased name contains strings[0], and looks up the brazier by
 * BRAZIER_ID in the stand point's x column.
 */
package squire.wintertodt.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Dodging Brazier",
        priority = Integer.MAX_VALUE - 1000,
        blocking = true
)
public class DodgeBrazierTask extends Task
{
	@Inject
	protected TaskContext context;

	private static int[] numbers;

	/**
	 * This block comes before the BRAZIER_ID declaration, and static initializers run in text
	 * order, so numbers is already filled when BRAZIER_ID reads numbers[4].
	 */
	static
	{
		initNumbers();
		initStrings();
	}

	@Override
	public boolean run()
	{
		// An inactive game, a skip request or a disabled dodge each returns false at once;
		// numbers[0] is 0.
		if (
				(isZero(context.isGameActive() ? 1 : 0)) ||
				(isNotZero(context.shouldSkipDodge() ? 1 : 0)) ||
				(isNotZero(context.isDodgeDisabled() ? 1 : 0))
		)
		{
			return numbers[0] != 0;
		}

		Player local = Players.getLocal();

		WorldPoint standPoint = context.getBrazierArea().getStandPoint();

		// Locale.ROOT keeps the lowercasing the same under any default locale; the null check
		// keeps getName's result from being lowercased when it is null.
		if (isNull(TileObjects.getNearest(standPoint, object -> isNotNull(object.getName()) && isNotZero(object.getName().toLowerCase(Locale.ROOT).contains(strings[numbers[0]]) ? 1 : 0))))
		{
			return numbers[0] != 0;
		}

		// Matches on id and on an identical world x, so a brazier in another column is ignored.
		TileObject brazier = TileObjects.getNearest(standPoint, object -> isEqual(object.getId(), BRAZIER_ID) && isEqual(object.getWorldX(), standPoint.getWorldX()));

		if (isNull(brazier))
		{
			return numbers[0] != 0;
		}

		// Acts only if the brazier is within 3 tiles of the stand point and its y is strictly
		// greater. Example: with stand y 10, a brazier at y 11 and distance 1 triggers the move,
		// and one at y 10 does not.
		if (isAtMost(brazier.distanceTo(standPoint), numbers[1]) && !isAtMost(brazier.getWorldY(), standPoint.getWorldY()))
		{
			// numbers[2] is -1, so the destination is one tile lower in y than the stand point.
			WorldPoint dest = standPoint.dy(numbers[2]);

			// Both paths return true; a new destination is set only when the player is not already
			// on that tile.
			if (isNotZero(local.getWorldLocation().equals(dest) ? 1 : 0))
			{
				return numbers[3] != 0;
			}

			Movement.setDestination(dest);
			return numbers[3] != 0;
		}

		return numbers[0] != 0;
	}

	private static void initNumbers()
	{
		numbers = new int[7];
		numbers[0] = (0x50 ^ 0x78) & ~(0x77 ^ 0x5f);
		numbers[1] = "   ".length();
		numbers[2] = -" ".length();
		numbers[3] = " ".length();
		numbers[4] = -(~0x5042 & 0x52fb) & (~0x1000 & 0x7afa);
		numbers[5] = 0xb4 ^ 0xbc;
		numbers[6] = "  ".length();
	}

	private static boolean isNotNull(Object o)
	{
		return o != null;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean isNotZero(int n)
	{
		return n != 0;
	}

	private static void initStrings()
	{
		strings = new String[numbers[3]];
		strings[numbers[0]] = decryptDes("", "");
	}

	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}

	// Decodes an encrypted string literal (DES)
	private static String decryptDes(String encoded, String keyText)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(keyText.getBytes(StandardCharsets.UTF_8)), 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, key);

			return new String(
					cipher.doFinal(
							Base64.getDecoder().
									decode(encoded.getBytes(StandardCharsets.UTF_8))
					), StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isAtMost(int a, int b)
	{
		return a <= b;
	}

	/**
	 * This field has no initializer, so the array assigned by the earlier static block is kept.
	 */
	private static String[] strings;
	public static final int BRAZIER_ID = numbers[4];
}
