/*
 * Moves the player into the arena when the shared TaskContext says they are outside and
 * Movement.shouldWalk() allows a step. If an object with DOORS_ID is loaded, the task interacts
 * with it using the single looked-up action and waits. Otherwise it walks toward a fixed world
 * point and waits. The static blocks fill the number table, then the string table, and only then
 * the two constants, because all of them read from numbers.
 */
package squire.wintertodt.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Entering Wintertodt Area",
        priority = 1
)
public class EnterWintertodtAreaTask extends Task {

    /**
     * Built from numbers 4, 5 and 0: world coordinates (1630, 3963) on plane 0.
     */
    private static final WorldPoint ENTRY_POINT;
    private static final int DOORS_ID;
    // Lookup tables filled once in the static initializer.
    private static String[] strings;
    private static int[] numbers;
    private final TaskContext state;
    private final SquireWintertodtConfig config;

    static {
        initNumbers();
        initStrings();
    }

    @Inject
    public EnterWintertodtAreaTask(final TaskContext state, final SquireWintertodtConfig config) {
        this.state = state;
        this.config = config;
    }

    /**
     * Truncates a digest of the key text to 8 bytes (numbers[6]) for the DES key and decrypts the
     * Base64 input in mode numbers[3] = 2; any failure is printed and gives null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), numbers[6]), ("" + "" + "DES").intern());
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(numbers[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only after interacting with the doors; both the walking path and the
     * not-applicable path return false.
     */
    public boolean run() {
        if (isTrue(Movement.shouldWalk() ? 1 : 0) && !isTrue(this.state.isInsideArena() ? 1 : 0)) {
            final TileObject nearest = TileObjects.getNearest(new int[]{DOORS_ID});
            // With no doors found, it walks to ENTRY_POINT and sleeps with argument 1, leaving the
            // door interaction to a later call.
            if (isNull(nearest)) {
                Movement.walk(EnterWintertodtAreaTask.ENTRY_POINT);
                this.sleep(EnterWintertodtAreaTask.numbers[1]);
                return EnterWintertodtAreaTask.numbers[0] != 0;
            }
            // Interacts using strings[0], then sleeps with argument 2 before reporting true.
            nearest.interact(EnterWintertodtAreaTask.strings[EnterWintertodtAreaTask.numbers[0]]);
            this.sleep(EnterWintertodtAreaTask.numbers[3]);
            return EnterWintertodtAreaTask.numbers[1] != 0;
        } else {
            return EnterWintertodtAreaTask.numbers[0] != 0;
        }
    }

    /**
     * The table size is numbers[1] = 1, holding only the door action.
     */
    private static void initStrings() {
        (strings = new String[EnterWintertodtAreaTask.numbers[1]])[EnterWintertodtAreaTask.numbers[0]] = decryptDes("", "");
    }

    /**
     * numbers[6] is 0x17^0x1F = 8, the key length; 29322 is the door ID, and 1630 and 3963 are the
     * point's coordinates.
     */
    private static void initNumbers() {
        (numbers = new int[7])[0] = 0;
        EnterWintertodtAreaTask.numbers[1] = " ".length();
        EnterWintertodtAreaTask.numbers[2] = 29322;
        EnterWintertodtAreaTask.numbers[3] = "00".length();
        EnterWintertodtAreaTask.numbers[4] = 1630;
        EnterWintertodtAreaTask.numbers[5] = 3963;
        EnterWintertodtAreaTask.numbers[6] = 0x17 ^ 0x1F;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    static {
        // Placed after the first static block, so numbers is already filled when this runs.
        DOORS_ID = EnterWintertodtAreaTask.numbers[2];
        ENTRY_POINT = new WorldPoint(EnterWintertodtAreaTask.numbers[4], EnterWintertodtAreaTask.numbers[5], EnterWintertodtAreaTask.numbers[0]);
    }
}
