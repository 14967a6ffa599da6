/*
 * Drives a potion-making loop for the local player each time run() is called. It counts three
 * kinds of inventory items, then either gathers ingredients by interacting with nearby objects or
 * hands off to combinePotion, which drops leftovers or uses one item on another. Item names and
 * interaction actions come from the static strings table, indexed through the numbers table. The
 * static block fills both tables once, before any instance exists. The config's foodAmount sets
 * how many of the exact-name item run() gathers before combining, and the injected context stops
 * gathering when no game is active.
 */
package squire.wintertodt.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.wintertodt.SquireWintertodtConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Creating Rejuvenation Potions",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class CreateRejuvenationPotionTask extends Task
{
    /**
     * Supplies foodAmount, the target count that run() compares the exact-name item count against.
     */
    private final SquireWintertodtConfig config;
    /**
     * Shared table of item names and actions; initStrings fills slots 0 to 11 of its 12, and
     * callers reach each slot only through a numbers index.
     */
    private static String[] strings;
    /**
     * Small integer table built by initNumbers; it holds array indices, the cipher mode 2, the key
     * length 8, an object id and the animation value -1 that run() uses.
     */
    private static int[] numbers;
    private final TaskContext context;

    /**
     * initNumbers must run before initStrings, because every decode call and every slot index in
     * initStrings reads numbers.
     */
    static
    {
        initNumbers();
        initStrings();
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    @Inject
    public CreateRejuvenationPotionTask(
            SquireWintertodtConfig config,
            TaskContext context
    )
    {
        this.config = config;
        this.context = context;
    }

    // Decodes an encrypted string literal (DES)
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // Hashes the key text and keeps the first numbers[10] = 8 bytes, the key length DES
            // requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // On any failure the trace is printed and null is returned, so the matching strings
            // slot stays null.
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a XOR-obscured string literal
    private static String decodeXor(String encoded, String key)
    {
        // Base64 decoding happens before the XOR pass, so the XOR works on the decoded characters;
        // numbers[1] is 0, so both indexes below start at the first character.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = numbers[1];
        while (isLess(index, length))
        {
            char c = chars[index];
            // The key repeats through the modulo: with a 3-character key, the fourth character is
            // XORed with key[0] again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(builder);
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    // Drops leftovers or combines the ingredients into a potion
    private boolean combinePotion()
    {
        // l counts items whose name contains strings[6]; i counts items named exactly strings[4].
        int l = Inventory.getCount(item -> item.getName().contains(strings[numbers[8]]));
        int i = Inventory.getCount(strings[numbers[6]]);

        // With some l items but no i items, every strings[5] item is dropped; with both present,
        // the strings[4] item is used on the item named exactly strings[3]. When l is 0, neither
        // branch runs and the method returns false.
        if (isPositive(l) && isZero(i))
        {
            Inventory.dropAll(item -> item.getName().contains(strings[numbers[7]]));
            // numbers[0] is 1, so this returns true; numbers[1] is 0, which gives the false below.
            return numbers[0] != 0;
        } else if (isNotZero(l) && !isZero(i))
        {
            Inventory.use(item -> item.getName().contains(strings[numbers[6]]),
                    item -> item.getName().equals(strings[numbers[5]]));
            return numbers[0] != 0;
        }
        return numbers[1] != 0;
    }

    private static boolean isNotEqual(int a, int b)
    {
        return a != b;
    }

    @Override
    public boolean run()
    {
        // Counts items whose name starts with strings[10] but does not contain strings[11]; the
        // ternaries turn the booleans into 1 or 0 for isNotZero and isZero.
        int rejuv = Inventory.getCount(item -> isNotZero(item.getName().startsWith(strings[numbers[12]]) ? 1 : 0)
                && isZero(item.getName().contains(strings[numbers[13]]) ? 1 : 0));

        int summoning = Inventory.getCount(item -> item.getName().contains(strings[numbers[11]]));

        int herb = Inventory.getCount(strings[numbers[1]]);

        // Gathering runs only while rejuv is 0 or less and herb differs from foodAmount; otherwise
        // combinePotion decides. Example: with foodAmount 5 and herb 5, the task combines even
        // when rejuv is 0.
        if (isNonPositive(rejuv) && !isEqual(herb, config.foodAmount()))
        {
            // Outside an active game, the task returns false without acting.
            if (isZero(context.isGameActive() ? 1 : 0))
            {
                return numbers[1] != 0;
            }

            // While the player is moving, this returns true without issuing a new interaction.
            if (isNotZero(Players.getLocal().isMoving() ? 1 : 0))
            {
                return numbers[0] != 0;
            }

            // With no strings[9] item, the nearest object with id numbers[2] is sent action
            // strings[1].
            if (isZero(summoning))
            {
                int[] ids = new int[]{numbers[2]};
                TileObjects.getNearest(ids).interact(strings[numbers[0]]);
                return numbers[0] != 0;
            }

            // Below target, any animation other than -1 returns true with nothing clicked; only at
            // -1 does it interact with the nearest object named strings[2], using action
            // strings[3].
            if (isLess(herb, config.foodAmount()))
            {
                if (isNotEqual(Players.getLocal().getAnimation(), numbers[3]))
                {
                    return numbers[0] != 0;
                }

                String[] names = new String[]{strings[numbers[4]]};
                TileObjects.getNearest(names).interact(strings[numbers[5]]);
                return numbers[0] != 0;
            }

            // Reached only when herb exceeds foodAmount, because the equal case was excluded
            // above.
            return numbers[1] != 0;
        }

        return this.combinePotion();
    }

    private static void initNumbers()
    {
        // Values by index: 0 is 1, 1 is 0, 2 is an object id, 3 is -1, 4 is 2, 5 is 3, indices 6
        // to 13 each hold their own index minus 2 (4 to 11), and 14 is 12.
        numbers = new int[15];
        numbers[0] = " ".length();
        // Both sides reduce to 44 and ~44, so the AND yields 0.
        numbers[1] = (1 + 116 - 31 + 102 ^ 2 + 79 - 70 + 133) & (0x58 ^ 0x4b ^ (0x79 ^ 0x46) ^ -" ".length());
        numbers[2] = ~0x526 & 0x77ae;
        numbers[3] = -" ".length();
        numbers[4] = "  ".length();
        numbers[5] = "   ".length();
        numbers[6] = 0x30 ^ 0x34;
        numbers[7] = 0x98 ^ 0x9d;
        numbers[8] = 0xb8 ^ 0xbe;
        numbers[9] = 0x29 ^ 0x2e;
        numbers[10] = 0x4c ^ 0x44;
        numbers[11] = 0xa4 ^ 0xad;
        numbers[12] = 0xb ^ 1;
        numbers[13] = 0x9d ^ 0x84 ^ (0xbb ^ 0xa9);
        numbers[14] = 0xcf ^ 0xc3;
    }

    private static void initStrings()
    {
        // numbers[14] is 12, so slots 0 to 11 exist, and each one is assigned exactly once below.
        strings = new String[numbers[14]];
        strings[numbers[1]] = decryptDes("", "");
        strings[numbers[0]] = decodeXor("", "");
        strings[numbers[4]] = decryptDes("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = decodeXor("", "");
        strings[numbers[7]] = decodeXor("", "");
        strings[numbers[8]] = decryptBlock("", "");
        strings[numbers[9]] = decodeXor("", "");
        strings[numbers[10]] = decodeXor("", "");
        strings[numbers[11]] = decryptDes("", "");
        strings[numbers[12]] = decodeXor("", "");
        strings[numbers[13]] = decryptDes("", "");
    }

    private static boolean isNonPositive(int value)
    {
        return value <= 0;
    }

    // Decodes an encrypted string literal using the full digest as key
    private static String decryptBlock(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // Failures print the trace and return null, which leaves strings[6] null, the only
            // slot this method fills.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotZero(int value)
    {
        return value != 0;
    }

    private static boolean isLess(int a, int b)
    {
        return a < b;
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }
}
