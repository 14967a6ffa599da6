/*
 * Turns a duration count into text by picking one of three format patterns by magnitude and
 * scaling the value to match. The int overload does the work, and the double overload truncates
 * first. The patterns come from a static string table decoded at class load by three different
 * decoders, after the number table those decoders depend on.
 */
package squire.wintertodt.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DurationFormatter {
    // Lookup tables filled once in the static initializer.
    private static String[] strings;
    private static int[] numbers;

    static {
        initNumbers();
        initStrings();
    }

    /**
     * The cast truncates toward zero, so 99999.9 becomes 99999 and takes the unscaled branch;
     * under Java's narrowing rules, values beyond int range clamp to Integer.MAX_VALUE or
     * Integer.MIN_VALUE.
     */
    public static String formatDuration(final double duration) {
        return formatDuration((int) duration);
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), numbers[8]), ("" + "" + "DES").intern());
            final Cipher instance = Cipher.getInstance("DES");
            // Mode numbers[5] is 2, which is Cipher.DECRYPT_MODE, and the key is a digest of the
            // key text truncated to numbers[8] = 8 bytes.
            instance.init(numbers[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same cycling XOR as the other tasks; numbers[1] is 0 here, so both counters start
     * at the first character.
     */
    private static String decryptXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = numbers[1];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, i = numbers[1]; isLess(i, length); ++i, ++n) {
            sb.append((char) (charArray2[i] ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * numbers[1] works out to 0: 0x1D & ~0x05 is 0x18, 0x17 & ~0x15 is 0x02, and 0x18 & 0x02 is 0.
     * The rest are 1, 2, 3 and 8 for indices, mode and key length, plus the thresholds 100000 and
     * 10000000 and the divisors 1000 and 1000000.
     */
    private static void initNumbers() {
        (numbers = new int[9])[0] = 100000;
        DurationFormatter.numbers[1] = (0x1D & ~(0x3D ^ 0x38)) & (0x17 & ~(0x35 ^ 0x20));
        DurationFormatter.numbers[2] = "0".length();
        DurationFormatter.numbers[3] = 10000000;
        DurationFormatter.numbers[4] = 1000;
        DurationFormatter.numbers[5] = "00".length();
        DurationFormatter.numbers[6] = 1000000;
        DurationFormatter.numbers[7] = "000".length();
        DurationFormatter.numbers[8] = 8;
    }

    // Small values are printed as they are, larger ones scaled by a thousand or a million.
    public static String formatDuration(final int n) {
        // Below 100000, including zero and every negative value, n goes to strings[0] unscaled.
        if (isLess(n, DurationFormatter.numbers[0])) {
            return String.format(DurationFormatter.strings[DurationFormatter.numbers[1]], n);
        }
        // From 100000 up to 9999999 the value is divided by 1000 with integer division, so 250000
        // prints 250 and 100999 prints 100.
        if (isLess(n, DurationFormatter.numbers[3])) {
            return String.format(DurationFormatter.strings[DurationFormatter.numbers[2]], n / DurationFormatter.numbers[4]);
        }
        // At 10000000 and above the value is divided by 1000000, so 12345678 prints 12.
        return String.format(DurationFormatter.strings[DurationFormatter.numbers[5]], n / DurationFormatter.numbers[6]);
    }

    /**
     * Unlike decryptDes, this uses the whole digest as the key with no truncation; it also
     * decrypts in mode 2 and prints and returns null on any failure.
     */
    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ("" + "" + "").intern());
            final Cipher instance = Cipher.getInstance(("" + "").intern());
            instance.init(numbers[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The table size is numbers[7] = 3, one slot for each branch of formatDuration.
     */
    private static void initStrings() {
        (strings = new String[DurationFormatter.numbers[7]])[DurationFormatter.numbers[1]] = decryptDes("", "");
        DurationFormatter.strings[DurationFormatter.numbers[2]] = decryptXor("", "");
        DurationFormatter.strings[DurationFormatter.numbers[5]] = decryptCipher("", "");
    }
}
