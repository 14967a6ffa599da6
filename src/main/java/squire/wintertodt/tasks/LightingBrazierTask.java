package squire.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Lighting Brazier",
	priority = 2,
	blocking = true,
	register = true
)
public class LightingBrazierTask extends Task {
	private int idleTicks = constants[0];
	private final TaskContext context;
	public static final int BRAZIER_NPC_ID;
	private static String[] strings;
	private static int[] constants;
	private final SquireWintertodtConfig config;

	static {
		initConstants();
		initStrings();
		BRAZIER_NPC_ID = constants[7];
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static String decryptXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] dataChars = data.toCharArray();
		int length = dataChars.length;
		int i = constants[0];
		while (isLess(i, length)) {
			char c = dataChars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

	@Inject
	public LightingBrazierTask(TaskContext context, SquireWintertodtConfig config) {
		this.context = context;
		this.config = config;
	}

	private static void initStrings() {
		strings = new String[constants[8]];
		strings[constants[0]] = decryptAes("", "");
		strings[constants[2]] = decryptXor("", "");
		strings[constants[6]] = decryptAes("", "");
		strings[constants[3]] = decryptAes("", "");
		strings[constants[1]] = decryptAes("", "");
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = 1;
		constants[3] = 3;
		constants[4] = 8;
		constants[5] = 10;
		constants[6] = 2;
		constants[7] = 7371;
		constants[8] = 5;
	}

	public boolean run() {
		if (isZero(context.isGameActive() ? 1 : 0))
			return constants[0] != 0;
		BrazierArea brazierArea = context.getBrazierArea();
		Player local = Players.getLocal();
		if (isAtLeast(context.getStage(), constants[1])) {
			if (isNonZero(context.isBusy() ? 1 : 0))
				return constants[2] != 0;
			// Walk back to the brazier when standing still too far from it
			if (isZero(local.isMoving() ? 1 : 0)
					&& !isLess(brazierArea.getLocation().distanceTo(local), constants[3])) {
				Movement.walk(brazierArea.getLocation());
				return constants[2] != 0;
			}
			return constants[0] != 0;
		}
		if (isGreater(brazierArea.getLocation().distanceTo(local), constants[3]))
			return constants[0] != 0;
		if (isNull(NPCs.getNearest(brazierArea.getLocation(), npc -> isEqual(npc.getId(), BRAZIER_NPC_ID)
				&& isAtMost(npc.distanceTo(brazierArea.getLocation()), constants[5])))) {
			if (isGreater(idleTicks, constants[4])) {
				context.reset();
				idleTicks = constants[0];
				return constants[0] != 0;
			}
			if (isLess(brazierArea.getLocation().distanceTo(Players.getLocal()), constants[5])) {
				idleTicks += constants[2];
			}
			return constants[0] != 0;
		}
		TileObject brazierObject = TileObjects.getNearest(brazierArea.getLocation(), object -> {
			if (isNotNull(object.getName()) && isNonZero(object.getName().toLowerCase(Locale.ROOT)
					.contains(strings[constants[3]]) ? 1 : 0)) {
				String[] actions = new String[constants[2]];
				actions[constants[0]] = strings[constants[1]];
				if (isNonZero(object.hasAction(actions) ? 1 : 0)
						&& isAtMost(brazierArea.getLocation().distanceTo(object), constants[3])) {
					return constants[2] != 0;
				}
			}
			return constants[0] != 0;
		});
		if (isNull(brazierObject))
			return constants[0] != 0;
		idleTicks = constants[0];
		brazierObject.interact(strings[constants[0]]);
		sleep(constants[6]);
		return constants[2] != 0;
	}

	private static String decryptAes(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[6], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	@Subscribe
	public void onChatMessage(ChatMessage chatMessageEvent) {
		String msg = chatMessageEvent.getMessage();
		if (!isZero(msg.contains(strings[constants[2]]) ? 1 : 0)
				|| isNonZero(msg.contains(strings[constants[6]]) ? 1 : 0))
			sleep(constants[0]);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}
}
