/*
 * Text helpers with no shared state: a 32-bit MurmurHash3 of a string's bytes, and a splitter that
 * breaks text into words by Unicode category.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class TextUtil {

    /**
     * The seed is 0, and the bytes come from the charset named by the decoded string, or from the
     * platform default if that charset is unsupported. The empty string hashes to 0 because every
     * later step then multiplies or xors zero.
     */
    public static int murmurHash3(String str) {
        byte[] bytes;
        try {
            bytes = str.getBytes(Strings.decoder.decodeString(""));
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
        }
        int length = bytes.length;
        // Rounds down to a multiple of 4; for example, 7 bytes give one full 4-byte block and a
        // 3-byte tail.
        int blocks = length & ~3;
        int h1 = 0;
        for (int i = 0; i < blocks; i += 4) {
            // Assembles a little-endian word; the top byte needs no mask because its sign bits are
            // shifted past bit 31 and dropped.
            int block = ((bytes[i] & 255) | ((bytes[i + 1] & 255) << 8) | ((bytes[i + 2] & 255) << 16) | (bytes[i + 3] << 24)) * (-862048943);
            h1 ^= Integer.rotateLeft(block, 15) * 461845907;
            h1 = (Integer.rotateLeft(h1, 13) * 5) + (-430675100);
        }
        int k1 = 0;
        // Cases fall through, so a 3-byte tail mixes all three bytes and a 2-byte tail two, while
        // a length divisible by 4 matches no case.
        switch (length & 3) {
            case 3:
                k1 = (bytes[blocks + 2] & 255) << 16;
            case 2:
                k1 |= (bytes[blocks + 1] & 255) << 8;
            case 1:
                k1 = (k1 | (bytes[blocks] & 255)) * (-862048943);
                h1 ^= Integer.rotateLeft(k1, 15) * 461845907;
                break;
        }
        // Mixing in the length makes "a" and "a" plus a zero byte hash apart, since a zero tail
        // leaves h1 unchanged.
        int h = h1 ^ length;
        h = (h ^ (h >>> 16)) * (-2048144789);
        h = (h ^ (h >>> 13)) * (-1028477387);
        return h ^ (h >>> 16);
    }

    @Nullable
    public static String[] splitWords(@Nullable String str, boolean allowApostrophe) {
        if (str == null) {
            return null;
        }
        ArrayList<String> words = new ArrayList<>();
        char[] strArray = str.toCharArray();
        boolean isCurrentWordChar = false;
        int start = 0;
        int len = 0;
        int charCount;
        // Walks by code point, so a surrogate pair advances len by 2 and is tested as one
        // character.
        for (; len < str.length(); len += charCount) {
            int codePoint = Character.codePointAt(strArray, len);
            charCount = Character.charCount(codePoint);
            if (Character.isLetter(codePoint)) {
                UnicodeBlock ub = UnicodeBlock.of(codePoint);
                if (ub.equals(UnicodeBlock.BOPOMOFO) || ub.equals(UnicodeBlock.BOPOMOFO_EXTENDED) ||
                        ub.equals(UnicodeBlock.CJK_COMPATIBILITY) ||
                        ub.equals(UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
                        ub.equals(UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) ||
                        ub.equals(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
                        ub.equals(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
                        ub.equals(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
                        ub.equals(UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) ||
                        ub.equals(UnicodeBlock.HANGUL_JAMO) ||
                        ub.equals(UnicodeBlock.HANGUL_SYLLABLES) ||
                        ub.equals(UnicodeBlock.HIRAGANA) ||
                        ub.equals(UnicodeBlock.KATAKANA) ||
                        ub.equals(UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) ||
                        (codePoint >= 65382 && codePoint <= 65437) ||
                        (codePoint >= 65441 && codePoint <= 65500)) {
                    // Each CJK or kana character is a word of its own
                    if (isCurrentWordChar) {
                        // Flushes the word in progress first, so "ab中c" yields "ab", "中", "c".
                        words.add(new String(strArray, start, len - start));
                    }
                    words.add(new String(strArray, len, charCount));
                    isCurrentWordChar = false;
                    continue;
                }
            }
            if (Character.isLetterOrDigit(codePoint) || Character
                    .getType(codePoint) == 6 || Character.getType(codePoint) == 8) {
                if (!isCurrentWordChar) {
                    start = len;
                }
                isCurrentWordChar = true;
                continue;
            }
            // With allowApostrophe true, "don't" stays one word and "'tis" starts with the
            // apostrophe; with it false, "don't" splits into "don" and "t".
            if (allowApostrophe && Character.charCount(codePoint) == 1 && Character
                    .toChars(codePoint)[0] == '\'') {
                if (!isCurrentWordChar) {
                    start = len;
                }
                isCurrentWordChar = true;
                continue;
            }
            if (isCurrentWordChar) {
                words.add(new String(strArray, start, len - start));
            }
            isCurrentWordChar = false;
        }
        // A word that runs to the end of the text has no separator after it to flush it, so it is
        // added here.
        if (isCurrentWordChar) {
            words.add(new String(strArray, start, len - start));
        }
        return words.toArray(new String[0]);
    }
}
