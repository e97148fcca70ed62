/*
 * Helpers for Vorbis data read through ByteArrayReader. They check a header's type byte and
 * signature, read the comment header into a vendor string and a comment array, count the bits in
 * an int, and turn comment strings into metadata entries. Header failures throw zzbu unless the
 * caller asks for a boolean result.
 */
package app.ads;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;

import common.Strings;

import java.util.ArrayList;
import java.util.List;

public final class VorbisUtil {
    /**
     * With bl true a failure returns false; with bl false it throws. Seven bytes are needed: one
     * type byte and six signature bytes. On an early mismatch the reader stays partly advanced.
     */
    public static boolean checkVorbisHeader(int n, ByteArrayReader byArrayReader, boolean bl) throws zzbu {
        if (byArrayReader.limit - byArrayReader.position < 7) {
            if (!bl) {
                throw zzbu.e0nA(Strings.get("") + (byArrayReader.limit - byArrayReader.position), null);
            }
            return false;
        }
        if (byArrayReader.readUnsignedByte() != n) {
            if (!bl) {
                throw zzbu.e0nA(Strings.get("").concat(Integer.toHexString(n)), null);
            }
            return false;
        }
        // The header type is followed by the bytes of "vorbis"
        if (byArrayReader.readUnsignedByte() != 118 || byArrayReader.readUnsignedByte() != 111 || byArrayReader.readUnsignedByte() != 114 || byArrayReader.readUnsignedByte() != 98 || byArrayReader.readUnsignedByte() != 105 || byArrayReader.readUnsignedByte() != 115) {
            if (!bl) {
                throw zzbu.e0nA(Strings.get(""), null);
            }
            return false;
        }
        return true;
    }

    public static PrimitiveHolder readComments(ByteArrayReader byArrayReader, boolean bl, boolean bl2) throws zzbu {
        if (bl) {
            // Called in throwing mode with type 3, so a bad header throws here and the boolean
            // result is not needed.
            VorbisUtil.checkVorbisHeader(3, byArrayReader, false);
        }
        // The vendor string comes first, with a 32-bit little-endian length in front of it.
        String string = byArrayReader.readString((int)byArrayReader.readUnsignedIntLE(), CharsetConstants.charsetThree);
        long l = byArrayReader.readUnsignedIntLE();
        // Each comment needs at least its four-byte length, so 40 remaining bytes allow at most 10
        // comments. A larger count is rejected before the array is sized from it.
        if (l > (long)(byArrayReader.limit - byArrayReader.position) / 4L) {
            throw zzbu.e0nA("Invalid Vorbis comment count: " + l, null);
        }
        String[] stringArray = new String[(int)l];
        for (int i = 0; i < l; ++i) {
            stringArray[i] = byArrayReader.readString((int)byArrayReader.readUnsignedIntLE(), CharsetConstants.charsetThree);
        }
        // When bl2 is set, a framing byte with its lowest bit set must follow the comments.
        if (bl2 && (byArrayReader.readUnsignedByte() & 1) == 0) {
            throw zzbu.e0nA(Strings.get(""), null);
        }
        return new PrimitiveHolder(string, stringArray);
    }

    /**
     * Number of bits needed to hold n: 5 (binary 101) gives 3, and zero or a negative n gives 0
     * because the loop never runs.
     */
    public static int bitLength(int n) {
        int n2 = 0;
        while (n > 0) {
            ++n2;
            n >>>= 1;
        }
        return n2;
    }

    @Nullable
    public static TimedSegments buildMetadata(List list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            String string = (String) list.get(i);
            // The limit of 2 splits only at the first separator, so further separators stay in the
            // value.
            String[] stringArray = string.split(Strings.get(""), 2);
            if (stringArray.length != 2) {
                // A string without a separator is logged and skipped.
                AdStringUtils.logMessage("", "", string);
                continue;
            }
            // Comments with this key hold a Base64 picture. A RuntimeException from decoding or
            // parsing is logged, and only that comment is dropped.
            if (stringArray[0].equals(Strings.get(""))) {
                try {
                    byte[] byArray = Base64.decode((String)stringArray[1], (int)0);
                    arrayList.add(PictureFrame.parse(new ByteArrayReader(byArray)));
                }
                catch (RuntimeException runtimeException) {
                    LogUtils.logWarning(Strings.get(""), Strings.get(""), runtimeException);
                }
                continue;
            }
            arrayList.add(new VorbisComment(stringArray[0], stringArray[1]));
        }
        // null, not an empty container, when no comment produced an entry.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new TimedSegments(arrayList);
    }
}
