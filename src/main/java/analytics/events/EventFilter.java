/*
 * Decides whether analytics events, event names and screen parameters may pass, using fixed name
 * lists that the static initializer builds once. Every method is static and only reads those lists
 * after class initialization. The listeners in this package consult the ignored-name set, and the
 * remaining checks combine blocked names, forbidden bundle keys, reserved names and regex
 * patterns. applyScreenParams can also write one fixed parameter into the caller's bundle for
 * known screens.
 */
package analytics.events;

import app.measurement.ReservedNames;
import app.measurement.Strings;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class EventFilter {
    public static final HashSet ignoredNames;
    public static final List blockedKeys;
    public static final List exemptScreens;
    public static final List bundleKeys;
    public static final List ignoredPatterns;
    public static final List reservedNames;

    static {
        // Kept as a HashSet so the per-event contains check in FilteredBundleListener stays
        // constant-time.
        ignoredNames = new HashSet(Arrays.asList(Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")));
        blockedKeys = Arrays.asList(Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""));
        exemptScreens = Arrays.asList(Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""));
        bundleKeys = Arrays.asList(Strings.decodeString(""), Strings.decodeString(""));
        // Reserved names are ReservedNames.keys followed by ReservedNames.values. The first loop
        // sizes the array, and the second copies each part at a running offset; for example, 3
        // keys and 2 values give 5 slots, with the values starting at index 3.
        final String[][] values = new String[2][];
        values[0] = ReservedNames.keys;
        values[1] = ReservedNames.values;
        int totalLength = 0;
        for (int i = 0; i < 2; ++i) {
            totalLength += values[i].length;
        }
        final String[] reservedNames2 = new String[totalLength];
        int offset = 0;
        for (int key = 0; key < 2; ++key) {
            final String[] e = values[key];
            int length = e.length;
            System.arraycopy(e, 0, reservedNames2, offset, length);
            offset += length;
        }
        reservedNames = Arrays.asList(reservedNames2);
        ignoredPatterns = Arrays.asList(Strings.decodeString(""), Strings.decodeString(""));
    }

    /**
     * Three specific names (str) are allowed only when s equals one of two expected values per
     * case. Any other name is rejected if it is reserved or fully matches an ignored pattern, and
     * is allowed otherwise.
     */
    public static boolean isAllowedName(final String s, final String str) {
        if (!Strings.decodeString("").equals(str) && !Strings.decodeString("").equals(str)) {
            if (!Strings.decodeString("").equals(str)) {
                if (reservedNames.contains(str)) {
                    return false;
                }
                final Iterator iterator = EventFilter.ignoredPatterns.iterator();
                while (iterator.hasNext()) {
                    // String.matches requires the whole name to match the regex, not just a
                    // substring.
                    if (str.matches((String) iterator.next())) {
                        return false;
                    }
                }
                return true;
            }
            return s.equals(Strings.decodeString("")) || s.equals(Strings.decodeString(""));
        }
        return s.equals(Strings.decodeString("")) || s.equals(Strings.decodeString(""));
    }

    /**
     * Any event other than the one named kind passes unchanged. That kind passes only for a
     * tracked screen with a non-null bundle lacking every bundle key, and only for one of three
     * known screens, each of which stamps its own fixed key/value pair into the bundle.
     */
    public static boolean applyScreenParams(final String s, final String s2, final Bundle bundle) {
        if (!Strings.decodeString("").equals(s2)) {
            return true;
        }
        if (!isTrackedScreen(s)) {
            return false;
        }
        if (bundle == null) {
            return false;
        }
        for (final String s3 : (List<String>) EventFilter.bundleKeys) {
            if (bundle.containsKey(s3)) {
                return false;
            }
        }
        // String switch on s, resolved through its hash code
        final int hashCode = s.hashCode();
        int i;
        if (hashCode != 101200) {
            if (hashCode != 101230) {
                // The equals check after a hash match stops a different name that shares the hash
                // from being treated as a match.
                if (hashCode == 3142703 && s.equals(Strings.decodeString(""))) {
                    i = 2;
                } else {
                    i = -1;
                }
            } else if (s.equals(Strings.decodeString(""))) {
                i = 1;
            } else {
                i = -1;
            }
        } else if (s.equals(Strings.decodeString(""))) {
            i = 0;
        } else {
            i = -1;
        }
        // i chooses which fixed pair is written. An unmatched screen leaves i at -1 and returns
        // false without touching the bundle.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                bundle.putString(Strings.decodeString(""), Strings.decodeString(""));
                return true;
            }
            bundle.putString(Strings.decodeString(""), Strings.decodeString(""));
            return true;
        }
        bundle.putString(Strings.decodeString(""), Strings.decodeString(""));
        return true;
    }

    /**
     * Rejects blocked event names and any bundle carrying a bundle key; a null bundle is allowed.
     */
    public static boolean isAllowedEvent(final String s, final Bundle bundle) {
        if (EventFilter.blockedKeys.contains(s)) {
            return false;
        }
        if (bundle != null) {
            final Iterator iterator = EventFilter.bundleKeys.iterator();
            while (iterator.hasNext()) {
                if (bundle.containsKey((String) iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Screens are tracked unless they are listed as exempt, so an unknown screen counts as
     * tracked.
     */
    public static boolean isTrackedScreen(final String s) {
        return !EventFilter.exemptScreens.contains(s);
    }
}
