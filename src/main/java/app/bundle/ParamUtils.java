/*
 * Static helpers that run encoded strings through StringDecoder and pass the results into Bundles,
 * StringBuilders, layout rules and resource lookups. One more helper does plain integer scaling.
 * The methods share no state and can be called in any order, and each decodes its arguments at
 * call time.
 */
package app.bundle;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.anythink.expressad.foundation.util.i_2;

public final class ParamUtils {
    /**
     * mixed is stored under key exactly as passed, while value is stored under the key that comes
     * from decoding encodedKey.
     */
    public static void putPair(Bundle bundle, String key, String mixed, String encodedKey, String value) {
        bundle.putString(key, mixed);
        String val = StringDecoder.decodeString(encodedKey);
        bundle.putString(val, value);
    }
    public static String appendFragment(String prefix, StringBuilder builder, Fragment fragment, String suffix) {
        builder.append(StringDecoder.decodeString(prefix));
        builder.append(fragment);
        builder.append(StringDecoder.decodeString(suffix));
        return builder.toString();
    }
    /**
     * Only lmn is decoded; abc is appended unchanged before it.
     */
    public static void appendDecoded(StringBuilder sss, String abc, String lmn) {
        sss.append(abc);
        sss.append(StringDecoder.decodeString(lmn));
    }
    /**
     * The four decoded results are thrown away, and nothing is returned to the caller.
     */
    public static void touchStrings(String aaa, String bbb, String ccc, String ddd) {
        StringDecoder.decodeString(aaa);
        StringDecoder.decodeString(bbb);
        StringDecoder.decodeString(ccc);
        StringDecoder.decodeString(ddd);
    }
    /**
     * The decoded eee sets how many leading characters of abc to skip, and the hash of the rest
     * becomes the anchor id for rule ggg. For example, a prefix of length 3 with abc "btn_ok"
     * gives "_ok".hashCode(). If abc is shorter than the prefix, substring throws.
     */
    public static void addRuleFromName(String eee, String abc, RelativeLayout.LayoutParams fff, int ggg) {
        String prefix = StringDecoder.decodeString(eee);
        int prefixLength = prefix.length();
        int num = abc.substring(prefixLength).hashCode();
        fff.addRule(ggg, num);
    }

    /**
     * The resource id comes from i_2.a, using config, the name lmn and the decoded type. The
     * string is then read from appContext, which may be a different context from config.
     */
    public static String getStringResource(String r, Context config, String lmn, Context appContext) {
        String resourceType = StringDecoder.decodeString(r);
        int rid = i_2.a(config, lmn, resourceType);
        return appContext.getString(rid);
    }

    /**
     * Multiplying before dividing keeps precision under integer truncation. For example, 10, 3, 4,
     * 1 gives 30 / 4 = 7, plus 1 = 8. A zero divisor throws ArithmeticException.
     */
    public static int scaleWithOffset(int value, int multiplier, int divisor, int offset) {
        int c = value * multiplier;
        c /= divisor;
        return c + offset;
    }
}
