package app.ads;

import android.content.ContentValues;

import com.ironsource.mediationsdk.logger.IronLog;

import strings.Strings;

/**
 * Small helpers that append values to a StringBuilder, some decoding a string argument first. One
 * logs the result through IronLog, and one maps a float linearly. The decode-only helpers throw
 * their results away.
 */
public final class StringBuilderUtils {

    public static void appendAndLogVerbose(StringBuilder sb, String str, String str2, IronLog ironLog) {
        sb.append(str);
        sb.append(Strings.decodeString(str2));
        ironLog.verbose(sb.toString());
    }

    /**
     * Returns the builder's whole contents, not just the part appended here.
     */
    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static void appendWithDecoded(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(Strings.decodeString(str2));
    }

    public static void decodeAll(String str, String str2, String str3) {
        Strings.decodeString(str);
        Strings.decodeString(str2);
        Strings.decodeString(str3);
    }

    public static void decodePairAndRelease(String str, String str2) {
        Strings.decodeString(str);
        Strings.decodeString(str2);
        // The lock is released only after both strings have been decoded.
        Logger3.releaseLock();
    }

    public static String putLongAndDecode(long j, ContentValues contentValues, String str, String str2) {
        // The long is boxed into the ContentValues under key str, and the decoded str2 is returned
        // on its own.
        contentValues.put(str, Long.valueOf(j));
        return Strings.decodeString(str2);
    }

    /**
     * Shifts f by f2, scales by f3, then adds f4: f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}
