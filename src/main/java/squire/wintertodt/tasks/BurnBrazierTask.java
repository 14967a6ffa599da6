/*
 * Runs one step of brazier interaction each time run() is called. It exits early unless the shared
 * TaskContext reports the player inside the arena, not told to stop burning and not busy. It then
 * finds a matching object within three tiles of the context's brazier location, walks into reach
 * of it, and interacts with it. A per-instance cooldown throttles that interaction: run() resets
 * it to 3 and counts it down, and onChatMessage zeroes it. All text and numeric constants come
 * from two static tables that are filled before the remaining static fields are assigned.
 */
package squire.wintertodt.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Burning at brazier",
        register = true
)
public class BurnBrazierTask extends Task {
    /**
     * Assigned in the trailing static block, from numbers[2] = 1248 and numbers[4] = 832.
     */
    private static final int ANIMATION_FLETCHING;
    private static final int ANIMATION_FEEDING;
    // Lookup tables filled once in the static initializer.
    private static String[] strings;
    private final SquireWintertodtConfig config;
    private static int[] numbers;
    /**
     * Instance initializers run after the class's static blocks, so numbers is already filled here
     * and cooldown starts at 0, letting the first call that reaches the countdown interact at
     * once.
     */
    private int cooldown = numbers[0];
    private final TaskContext state;

    @Inject
    public BurnBrazierTask(SquireWintertodtConfig config, TaskContext state) {
        this.config = config;
        this.state = state;
    }

    static {
        // Order matters: initStrings sizes and indexes the strings table from numbers, and the
        // trailing static block also reads numbers.
        initNumbers();
        initStrings();
    }

    /**
     * Sizes the table from numbers[9], which is 6, and fills indices 0 to 5, alternating between
     * the XOR and DES decoders.
     */
    private static void initStrings() {
        (strings = new String[numbers[9]])[numbers[0]] = decryptXor("", "");
        BurnBrazierTask.strings[BurnBrazierTask.numbers[1]] = decryptXor("", "");
        BurnBrazierTask.strings[BurnBrazierTask.numbers[6]] = decryptDes("", "");
        BurnBrazierTask.strings[BurnBrazierTask.numbers[5]] = decryptXor("", "");
        BurnBrazierTask.strings[BurnBrazierTask.numbers[7]] = decryptDes("", "");
        BurnBrazierTask.strings[BurnBrazierTask.numbers[8]] = decryptXor("", "");
    }

    private static boolean isAtMost(final int a, final int b) {
        return a <= b;
    }

    /**
     * Derives an 8-byte key (numbers[10]) by truncating a digest of the key text, decodes the
     * Base64 input and decrypts it in mode numbers[6] = 2, which is Cipher.DECRYPT_MODE; any
     * failure is printed and yields null for that table entry.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), BurnBrazierTask.numbers[10]), ("" + "" + "DES").intern());
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(numbers[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key character at the
     * same position modulo the key length, so with a two-character key the character at index 3
     * uses key index 1; i and n start together and advance together.
     */
    private static String decryptXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = BurnBrazierTask.numbers[0];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, i = BurnBrazierTask.numbers[0]; isLess(i, length); ++i, ++n) {
            sb.append((char) (charArray2[i] ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * Values in order: 0, 1, 1248, 20695, 832, 3, 2, 4, 5 (0xD7^0xD2), 6 (0x76^0x70) and 8; the
     * small ones serve as indices and counts, the rest as the two animation IDs and an inventory
     * item ID.
     */
    private static void initNumbers() {
        (numbers = new int[11])[0] = 0;
        BurnBrazierTask.numbers[1] = " ".length();
        BurnBrazierTask.numbers[2] = 1248;
        BurnBrazierTask.numbers[3] = 20695;
        BurnBrazierTask.numbers[4] = 832;
        BurnBrazierTask.numbers[5] = "000".length();
        BurnBrazierTask.numbers[6] = "00".length();
        BurnBrazierTask.numbers[7] = 4;
        BurnBrazierTask.numbers[8] = (0xD7 ^ 0xD2);
        BurnBrazierTask.numbers[9] = (0x76 ^ 0x70);
        BurnBrazierTask.numbers[10] = 8;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isFalse(final int n) {
        return n == 0;
    }

    /**
     * Returns false on each early exit and true after walking, counting down or interacting.
     */
    public boolean run() {
        // Being outside the arena, told to stop burning, or busy ends the step with false before
        // any lookup.
        if (!isTrue(this.state.isInsideArena() ? 1 : 0) || !isFalse(this.state.shouldStopBurning() ? 1 : 0) || isTrue(this.state.isBusy() ? 1 : 0)) {
            return BurnBrazierTask.numbers[0] != 0;
        }
        final Player local = Players.getLocal();
        final BrazierArea brazierArea = this.state.getBrazierArea();
        // Accepts only objects with a non-null name whose lower-cased form contains strings[4],
        // that offer the action strings[5], and that lie at most 3 tiles (numbers[5]) from the
        // brazier location; the lambda yields true exactly when n is 1.
        final TileObject nearest = TileObjects.getNearest(brazierArea.getLocation(), tileObject -> {
            int n;
            if (!isNotNull(tileObject.getName()) || !isTrue(tileObject.getName().toLowerCase(Locale.ROOT).contains(BurnBrazierTask.strings[BurnBrazierTask.numbers[7]]) ? 1 : 0) || !isTrue(tileObject.hasAction(new String[]{BurnBrazierTask.strings[BurnBrazierTask.numbers[8]]}) ? 1 : 0) || !isAtMost(brazierArea.getLocation().distanceTo(tileObject), BurnBrazierTask.numbers[5])) {
                n = BurnBrazierTask.numbers[0];
                " ".length();
                if (-" ".length() >= 0) {
                    return (n & 0x1) != 0x0;
                }
            } else {
                n = BurnBrazierTask.numbers[1];
            }
            return (n & 0x1) != 0x0;
        });
        // With no match, or while the player is still moving, the step waits for a later call.
        if (!isNotNull(nearest) || isTrue(local.isMoving() ? 1 : 0)) {
            return BurnBrazierTask.numbers[0] != 0;
        }
        // The cast assumes the matched object is a GameObject; when the player is outside its
        // melee reach, the task walks to the brazier location and reports true without
        // interacting.
        if (isFalse(((GameObject) nearest).getWorldArea().isInMeleeDistance(local.getWorldLocation()) ? 1 : 0)) {
            Movement.walk(brazierArea.getLocation());
            return BurnBrazierTask.numbers[1] != 0;
        }
        // While the fletching animation plays and an item with ID 20695 is held, the step yields
        // false and leaves the cooldown untouched.
        if (isEqual(Players.getLocal().getAnimation(), ANIMATION_FLETCHING) && isTrue(Inventory.contains(new int[]{BurnBrazierTask.numbers[3]}) ? 1 : 0)) {
            return BurnBrazierTask.numbers[0] != 0;
        }
        // Resets the cooldown to 3 while the object lacks the action strings[0] or the feeding
        // animation plays; because this repeats on every call, the countdown below only advances
        // once both conditions clear.
        if (!isTrue(nearest.hasAction(new String[]{BurnBrazierTask.strings[BurnBrazierTask.numbers[0]]}) ? 1 : 0) || isEqual(Players.getLocal().getAnimation(), ANIMATION_FEEDING)) {
            this.cooldown = BurnBrazierTask.numbers[5];
            return BurnBrazierTask.numbers[0] != 0;
        }
        // Example: starting from 3, three calls that reach here return true as the cooldown drops
        // to 2, 1 and 0, and the fourth call interacts.
        if (isPositive(this.cooldown)) {
            --this.cooldown;
            return BurnBrazierTask.numbers[1] != 0;
        }
        // Interacts using the action strings[1]; the cooldown stays 0, so each later call that
        // reaches here interacts again until the cooldown is reset.
        nearest.interact(BurnBrazierTask.strings[BurnBrazierTask.numbers[1]]);
        return BurnBrazierTask.numbers[1] != 0;
    }

    /**
     * Zeroes the cooldown when the message contains strings[2] or strings[3], so the next run()
     * that reaches the countdown interacts immediately; other messages change nothing.
     */
    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();
        if (isEqual(message.contains(BurnBrazierTask.strings[BurnBrazierTask.numbers[6]]) ? 1 : 0, BurnBrazierTask.numbers[0]) && !isTrue(message.contains(BurnBrazierTask.strings[BurnBrazierTask.numbers[5]]) ? 1 : 0)) {
            return;
        }
        this.cooldown = BurnBrazierTask.numbers[0];
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    static {
        // Placed after the first static block in textual order, so numbers is already filled when
        // this runs.
        ANIMATION_FLETCHING = BurnBrazierTask.numbers[2];
        ANIMATION_FEEDING = BurnBrazierTask.numbers[4];
    }
}
