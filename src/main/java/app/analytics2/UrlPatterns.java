/*
 * Static holder of a parsed URI, two case-insensitive regex patterns, an initialization flag
 * starting false, empty maps and a shared zero-length string array.
 */
package app.analytics2;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import strings.StringDecoder;

public final class UrlPatterns {
    public static Object cachedValue;
    /**
     * Unlike the final maps below, cache and cachedValue are reassignable and start null.
     */
    public static HashMap cache;
    /**
     * Field initializers run in textual order before the static block, so uri is set first.
     */
    public static final Uri uri = Uri.parse(StringDecoder.decodeString(""));
    public static final Pattern pattern;
    public static final Pattern alternatePattern;
    public static final AtomicBoolean initialized;
    public static final HashMap valuesById;
    public static final HashMap configs;
    public static final HashMap parsers;
    public static final HashMap listeners;
    public static final String[] EMPTY_STRINGS;
    static {
        EMPTY_STRINGS = new String[0];
        Uri.parse(StringDecoder.decodeString(""));
        // Flag 2 is Pattern.CASE_INSENSITIVE.
        pattern = Pattern.compile(StringDecoder.decodeString(""), 2);
        alternatePattern = Pattern.compile(StringDecoder.decodeString(""), 2);
        initialized = new AtomicBoolean();
        valuesById = new HashMap();
        configs = new HashMap();
        parsers = new HashMap();
        listeners = new HashMap();
    }
}
