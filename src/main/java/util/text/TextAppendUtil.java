/*
 * Static string-building helpers that append into a caller-owned StringBuilder or PrintWriter.
 * Each mixes a raw value with text StringDecoder decodes from a label key. The order of value and
 * decoded text differs by helper. Some then return the whole builder content or pass it with a tag
 * to q_2.c or x.a. Two further helpers wrap a conversion call and an enum lookup.
 */
package util.text;

import app.measurement.StringTable.StringDecoder;

import com.anythink.core.common.config.n_2;
import com.anythink.expressad.foundation.util.t_2;
import com.applovin.exoplayer2.l.q_2;
import com.mbridge.msdk.foundation.tools.x;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;

public final class TextAppendUtil {

    public static void appendObject(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(StringDecoder.decodeString(label));
    }

    /**
     * Returns everything in the builder, including text appended before this call.
     */
    public static String appendStringAndGet(StringBuilder sb, String value, String label) {
        sb.append(value);
        sb.append(StringDecoder.decodeString(label));
        return sb.toString();
    }

    /**
     * Here the decoded label goes before the value, the reverse of appendObject.
     */
    public static void appendAndLogMessage(String label, StringBuilder sb, String value, String tag) {
        sb.append(StringDecoder.decodeString(label));
        sb.append(value);
        q_2.c(tag, sb.toString());
    }

    public static String appendDecodedAndGet(String label, StringBuilder sb, String value) {
        sb.append(StringDecoder.decodeString(label));
        sb.append(value);
        return sb.toString();
    }

    public static void appendTwoParts(String label1, StringBuilder sb, String value, String label2) {
        sb.append(StringDecoder.decodeString(label1));
        sb.append(value);
        sb.append(StringDecoder.decodeString(label2));
    }

    public static void appendAndReport(String label, StringBuilder sb, String value, String tag) {
        sb.append(StringDecoder.decodeString(label));
        sb.append(value);
        x.a(tag, sb.toString());
    }

    public static void appendInt(String label1, StringBuilder sb, int value, String label2) {
        sb.append(StringDecoder.decodeString(label1));
        sb.append(value);
        sb.append(StringDecoder.decodeString(label2));
    }

    /**
     * The result comes entirely from t_2.b, called with n_2.a().f() and dp.
     */
    public static int dpToPixels(float dp) {
        return t_2.b(n_2.a().f(), dp);
    }

    public static void writeText(PrintWriter out, String text, String label) {
        out.print(text);
        out.print(StringDecoder.decodeString(label));
    }

    /**
     * checkNotNullParameter throws if name is null, reporting the decoded errorLabel as the
     * parameter name. The constant is then found by value, and Enum.valueOf throws
     * IllegalArgumentException when none matches exactly.
     */
    public static Enum parseEnum(String errorLabel, String name, Class enumClass, String value) {
        Intrinsics.checkNotNullParameter(name, StringDecoder.decodeString(errorLabel));
        return Enum.valueOf(enumClass, value);
    }

}
