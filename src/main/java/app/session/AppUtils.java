/*
 * Static helpers shared by the session code: reading the active network, checking a URI's host
 * against a configured allowlist, pulling a parameter from deep links, keeping a generated UUID
 * and a counter in SharedPreferences, testing key strings, hashing two strings to lowercase hex,
 * and formatting timings and stack traces. The methods keep no instance state. The host checks and
 * getPackageKey read the static configuration reached through fgbCS_2.xtKLh. isAllowedHost
 * tolerates that configuration being absent, but getPackageKey needs it to be set already.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cyrito.event.SingularHelper;
import com.singular.sdk.internal.fgbCS_2;
import app.measurement.StringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class AppUtils {
    public static final TagLogger log = new TagLogger(AppUtils.class.getSimpleName());
    public static int retryCount = 0;
    public static double elapsedSeconds = 0.0;
    public static String cachedInstallId = null;

    /**
     * Returns null when no network is active, and getNetworkType treats that the same as not
     * connected.
     */
    public static NetworkInfo activeNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""))).getActiveNetworkInfo();
    }

    public static boolean isAllowedHost(Uri uri) {
        String allowedHost;
        // A null URI, any missing link in the configuration chain or an empty allowlist gives
        // false rather than an exception.
        if (uri == null || fgbCS_2.xtKLh == null || fgbCS_2.xtKLh.IiKaXw == null || fgbCS_2.xtKLh.IiKaXw.allowedHosts == null || fgbCS_2.xtKLh.IiKaXw.allowedHosts.size() == 0) {
            return false;
        }
        // Uri.parse treats text without a scheme, such as a bare domain, as a path and leaves
        // getHost null, so a fixed prefix is added and the text reparsed before the host is read.
        if (uri.getScheme() == null) {
            uri = Uri.parse(StringDecoder.decodeString("") + uri.toString());
        }
        Iterator<String> it = fgbCS_2.xtKLh.IiKaXw.allowedHosts.iterator();
        // Matching is exact and case-sensitive through String.equals, with no suffix or subdomain
        // match; a null host never matches, so the loop ends with false.
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            allowedHost = it.next();
            if (uri.getHost() != null) {
                String host = uri.getHost();
                if (host.equals(allowedHost)) {
                    return true;
                }
            }
        }
    }

    /**
     * A missing value reads as 0.
     */
    public static long getStoredCounter(Context context) {
        return context
                .getSharedPreferences(StringDecoder.decodeString(""), 0)
                .getLong(StringDecoder.decodeString(""), 0);
    }

    public static String getPackageKey() {
        return fgbCS_2.xtKLh.b.packageKey;
    }

    /**
     * Loads a class by name and calls its static method that takes a Context. getMethod throws
     * rather than returning null, so lookup failures propagate to the caller, and the invoked
     * method's result is returned as is.
     */
    public static Object reflectInstance(Context context) throws Exception {
        Method findMethod;
        Object findCallback = null;
        if ((findMethod = Class.forName(StringDecoder.decodeString("")).getMethod(StringDecoder.decodeString(""), Context.class)) != null) {
            findCallback = findMethod.invoke(null, context);
        }
        return findCallback;
    }

    /**
     * Builds a new set on each call, so callers may change it. The literal empty string is always
     * a member, and duplicate entries collapse into one.
     */
    public static Set<String> getIgnoredKeys() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("");
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        hashSet.add(StringDecoder.decodeString(""));
        return hashSet;
    }

    /**
     * The first call generates and stores a random UUID, and later calls return the stored one.
     * commit writes synchronously before returning. A stored value that is not a valid UUID makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public static UUID getOrCreateUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
        String storedId = sharedPreferences.getString(StringDecoder.decodeString(""), null);
        if (storedId != null) {
            return UUID.fromString(storedId);
        }
        UUID generatedId = UUID.randomUUID();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(StringDecoder.decodeString(""), generatedId.toString());
        editor.commit();
        return generatedId;
    }

    public static long incrementCounter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
        // An absent value defaults to -1, so the first call stores and returns 0, the next returns
        // 1, and so on.
        long j = sharedPreferences.getLong(StringDecoder.decodeString(""), -1) + 1;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(StringDecoder.decodeString(""), j);
        edit.commit();
        return j;
    }

    public static String getDeepLinkParam(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The parameter is read only when the host is allowlisted, absent, or ends with a fixed
        // suffix; any other host gives null. A second parameter name is tried when the first is
        // missing.
        if (isAllowedHost(uri) || uri.getHost() == null || uri.getHost().endsWith(StringDecoder.decodeString(""))) {
            String queryParameter = uri.getQueryParameter(StringDecoder.decodeString(""));
            return queryParameter != null ? queryParameter : uri.getQueryParameter(StringDecoder.decodeString(""));
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = activeNetworkInfo(context);
        boolean z2 = true;
        // Type 0 is ConnectivityManager.TYPE_MOBILE, and only a connected mobile network takes
        // this first label.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 0) {
            z2 = false;
        }
        if (z2) {
            return StringDecoder.decodeString("");
        }
        NetworkInfo activeNetworkInfo2 = activeNetworkInfo(context);
        // Type 1 is ConnectivityManager.TYPE_WIFI; no network, or a disconnected one, falls to the
        // last label.
        return StringDecoder.decodeString((activeNetworkInfo2 == null || !activeNetworkInfo2.isConnected() || activeNetworkInfo2.getType() != 1) ? "" : "");
    }

    public static boolean isValidKey(String str) {
        // Blank input is rejected before the pattern is tried. Otherwise a key passes if it
        // matches the pattern or is in getIgnoredKeys, and the pattern is compiled again on each
        // call.
        if (!isBlank(str) && (Pattern.compile(StringDecoder.decodeString("")).matcher(str).matches() || getIgnoredKeys().contains(str))) {
            return true;
        }
        return false;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only input counts as blank: "  " trims to length 0.
        return str == null || str.trim().length() == 0;
    }

    public static void handleDeepLink(Uri intentData) {
        String param = getDeepLinkParam(intentData);
        if (param != null) {
            intentData.getQueryParameter(StringDecoder.decodeString(""));
            com.applovin.exoplayer2.AppLinkHandler deepLinkHandler = fgbCS_2.xtKLh.IiKaXw.deepLinkHandler;
            if (deepLinkHandler != null) {
                SingularHelper helper = SingularHelper.INSTANCE;
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
    }

    /**
     * The digest covers str2's bytes followed by str's, so swapping the arguments changes the
     * result. Any failure, including a null argument, is logged and returns null.
     */
    public static String digestHex(String str, String str2) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decodeString(""));
            instance.update(str2.getBytes(StringDecoder.decodeString("")));
            instance.update(str.getBytes(StringDecoder.decodeString("")));
            byte[] digest = instance.digest();
            char[] cArr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            char[] cArr2 = new char[(digest.length * 2)];
            for (int i = 0; i < digest.length; i++) {
                // Masking maps the signed byte to 0..255. For example, byte -85 (0xAB) becomes
                // 171; 171>>>4 is 10, giving 'a', and 171&15 is 11, giving 'b'.
                int i2 = digest[i] & 255;
                cArr2[i * 2] = cArr[i2 >>> 4];
                cArr2[(i * 2) + 1] = cArr[i2 & 15];
            }
            return new String(cArr2);
        } catch (Throwable th) {
            log.error(StringDecoder.decodeString(""), th);
            return null;
        }
    }

    public static double secondsSince(long j) {
        // A timestamp 2500 ms in the past gives 2.5, and a timestamp in the future gives a
        // negative value.
        return ((double) (System.currentTimeMillis() - j)) * 0.001d;
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        // Places the message before the full trace; a null message appears as the text null.
        return StringDecoder.decodeString("") + th.getMessage() + StringDecoder.decodeString("") + stringWriter.toString();
    }
}
