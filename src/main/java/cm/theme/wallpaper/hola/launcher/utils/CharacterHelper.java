/*
 * Sorts a character into NUM, ALPHABET, CHINESE or ELSE by fixed code ranges. It also finds the
 * initial letter of a Chinese character from its two-byte GB2312 encoding, using a table of code
 * ranges. Both methods are static and keep no state.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import java.nio.charset.Charset;

/**
 * Character helpers of the A-Z list: the kind of a character and the pinyin initial of a Chinese
 * one.
 */
public class CharacterHelper {

    /** First GB2312 code (area * 100 + position) of each initial; the last entry ends the table. */
    private static final int[] GB_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * This array has one entry fewer than GB_STARTS. That keeps GB_STARTS[i + 1] inside the array
     * for every i the loop reaches, and each letter owns the half-open range from its start to the
     * next start.
     */
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * Only ASCII digits and ASCII letters count as NUM or ALPHABET. Full-width digits and accented
     * letters fall through to ELSE unless they lie in the CJK range checked below.
     */
    public static CharType getCharType(char c) {
        if (c >= '0' && c <= '9') {
            return CharType.NUM;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return CharType.ALPHABET;
        }
        if (c >= '\u4e00' && c <= '\u9fa5') {
            return CharType.CHINESE;
        }
        return CharType.ELSE;
    }

    /**
     * Upper-case pinyin initial of a common (GB2312 level 1) Chinese character; '?' for others.
     */
    public static char toInitialLetter(char c) {
        // ASCII characters encode to one byte, so they fail the length check and give '?'.
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            // Each byte minus 160 gives the area and the position. For example, bytes 0xB0 0xA1
            // give (176 - 160) * 100 + (161 - 160) = 1601. That is the first start in the table,
            // so the result is 'A'.
            int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
            // The scan is linear over the ranges. A two-byte code below 1601 or at or above 5590
            // matches no range and gives '?'.
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return INITIALS[i];
                }
            }
        }
        return '?';
    }
}
