/*
 * Static helpers that decode table-encoded strings and pass them on to loggers, maps and string
 * builders, plus small wrappers for copying a map and obtaining helper and view-model objects.
 * Each method stands alone and keeps no state between calls.
 */
package app.ads;

import app.measurement.StringTable;

import com.ironsource.environment.m$1;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdStringUtils {

    public static void logMessage(String tag, String charset, String message) {
        String tagStr = StringTable.StringDecoder.decodeString(tag);
        String charsetStr = StringTable.StringDecoder.decodeString(charset);
        String fullTagStr = tagStr.concat(message);
        LogUtils.releaseLock();
    }

    /**
     * The result is the decoded key alone.
     */
    public static String resolveString(String prefix, String suffix, String key) {
        String prefixStr = StringTable.StringDecoder.decodeString(prefix);
        String suffixStr = StringTable.StringDecoder.decodeString(suffix);
        return StringTable.StringDecoder.decodeString(key);
    }

    /**
     * The caller's builder is changed: the raw prefix and then the decoded key are appended, and
     * the logged text includes anything the builder already held.
     */
    public static void appendLog(StringBuilder builder, String prefix, String key, IronSourceLoggerManager logger,
            IronSourceLogger.IronSourceTag tag, int level) {
        builder.append(prefix);
        builder.append(StringTable.StringDecoder.decodeString(key));
        logger.log(tag, builder.toString(), level);
    }

    /**
     * The decoded value is stored in env under methodName, and the return value is a separate
     * decoding of encodedValue.
     */
    public static String putAndDecode(String value, m$1 env, String encodedValue, String methodName) {
        env.put(methodName, StringTable.StringDecoder.decodeString(value));
        return StringTable.StringDecoder.decodeString(encodedValue);
    }

    /**
     * Copying first means later changes to source do not show through the read-only view; the copy
     * is shallow, so the values themselves are shared.
     */
    public static Map unmodifiableCopy(HashMap source) {
        HashMap hashMap = new HashMap(source);
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * For example, 42 gives a builder holding "42".
     */
    public static StringBuilder stringBuilderOf(int i) {
        return new StringBuilder().append(i);
    }

    /**
     * The returned text includes whatever the builder held before the decoded label and value were
     * appended.
     */
    public static String appendLabeled(String label, StringBuilder builder, int value) {
        String decodedLabel = StringTable.StringDecoder.decodeString(label);
        builder.append(decodedLabel);
        builder.append(value);
        return builder.toString();
    }

    public static com.anythink.expressad.foundation.g.d.b_2 getAdFormatHelper() {
        return com.anythink.expressad.foundation.g.d.b_2.a(com.anythink.core.common.b.n_2.a().f());
    }

    /**
     * Construction goes to the factory with only the class.
     */
    public static androidx.lifecycle.T_2 createViewModel(androidx.lifecycle.Sy_2.xQ_2 factory, Class cls,
            ViewModelSupport.Extras extras) {
        StringTable.StringDecoder.decodeString("");
        StringTable.StringDecoder.decodeString("");
        return factory.e0nA(cls);
    }
}
