/*
 * Renders events, bundles, arrays and names as log strings, and replaces known names and keys with
 * cached labelled forms when the sanitization policy is enabled. sanitizeRecord passes the event
 * name through sanitizeName and the params through sanitizeBundle. sanitizeBundle renders each key
 * with sanitizeParamKey and each value directly or through sanitizeArray, which recurses back into
 * sanitizeBundle for nested bundles. Three static AtomicReferences hold per-table caches of built
 * strings that all instances share. When the policy is disabled, the name, key, bundle and record
 * methods return their input or its toString.
 */
package app.measurement;

import android.os.Bundle;

import app.ads.LogStringHelper;
import app.bundle.ParamUtils;
import app.policy.SanitizationPolicy;
import app.rpc.Checks;
import app.text.TextConcat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class EventParcelItem {
    /**
     * Each cache holds an array that is created on first use, runs parallel to one lookup table,
     * and has each slot built once and then reused.
     */
    public static final AtomicReference sanitizedKeyCache = new AtomicReference();
    public static final AtomicReference sanitizedParamCache = new AtomicReference();
    public static final AtomicReference sanitizedNameCache = new AtomicReference();
    public final SanitizationPolicy policy;

    // Looks up str in strArr and returns the matching replacement from strArr2, caching the built result.
    public static final String sanitizeWithCache(String str, String[] strArr, String[] strArr2, AtomicReference atomicReference) {
        Checks.checkNotNull(strArr);
        Checks.checkNotNull(strArr2);
        Checks.checkNotNull(atomicReference);
        // The tables must be parallel, because the index of a match in strArr selects both the
        // replacement in strArr2 and the cache slot.
        Checks.checkArgument(strArr.length == strArr2.length);
        int length = 0;
        while (length < strArr.length) {
            // Callers pass a non-null str; the scan stops at the first index that matches by
            // reference or by equals.
            if (!(str == strArr[length] || str.equals(strArr[length]))) {
                length++;
            } else {
                // The lock on the cache reference keeps array creation and slot filling to one
                // thread at a time. For example, a match at index 2 builds strArr2[2] followed by
                // strArr[2], each followed by fixed text, and stores the result in slot 2.
                synchronized (atomicReference) {
                    String[] strArr3 = (String[]) atomicReference.get();
                    if (strArr3 == null) {
                        strArr3 = new String[strArr2.length];
                        atomicReference.set(strArr3);
                    }
                    String str2 = strArr3[length];
                    if (str2 == null) {
                        str2 = strArr2[length] + Strings.decodeString("") + strArr[length] + Strings.decodeString("");
                        strArr3[length] = str2;
                    }
                    return str2;
                }
            }
        }
        // A name that is not in the table is returned unchanged.
        return str;
    }

    public final String sanitizeName(String str) {
        if (str == null) {
            return null;
        }
        // Matches against reservedKeys and takes the replacement label from encodeTable.
        return !this.policy.isEnabled() ? str : sanitizeWithCache(str, ReservedKeyList.reservedKeys, ReservedKeyList.encodeTable, sanitizedKeyCache);
    }

    public EventParcelItem(SanitizationPolicy sanitizationPolicy) {
        this.policy = sanitizationPolicy;
    }

    public final String sanitizeRecord(EventParcel eventParcel) {
        String paramsText;
        if (!this.policy.isEnabled()) {
            return eventParcel.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decodeString(""));
        // The event origin is written through ParamUtils.appendDecoded before the sanitized name.
        ParamUtils.appendDecoded(sb, eventParcel.origin, "YujQndme");
        sb.append(sanitizeName(eventParcel.name));
        sb.append(Strings.decodeString(""));
        BundleWrapper bundleWrapper2 = eventParcel.params;
        if (bundleWrapper2 == null) {
            paramsText = null;
        } else {
            // With null params, paramsText stays null, and StringBuilder.append then writes the
            // text null.
            paramsText = !this.policy.isEnabled() ? bundleWrapper2.toString() : sanitizeBundle(bundleWrapper2.toBundle());
        }
        sb.append(paramsText);
        return sb.toString();
    }

    public final String sanitizeEventName(String str) {
        if (str == null) {
            return null;
        }
        if (!this.policy.isEnabled()) {
            return str;
        }
        // Names with this fixed prefix are wrapped by TextConcat instead of being looked up in the
        // tables.
        if (str.startsWith(Strings.decodeString(""))) {
            return TextConcat.concat("", new StringBuilder(), str, "");
        }
        // Matches against ReservedNames.values and takes the replacement from ReservedNames.keys.
        return sanitizeWithCache(str, ReservedNames.values, ReservedNames.keys, sanitizedNameCache);
    }

    public final String sanitizeArray(Object[] objArr) {
        if (objArr == null) {
            // A null array renders as a fixed string, not as null.
            return Strings.decodeString("");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decodeString(""));
        for (Object obj : objArr) {
            String sanitizeBundle = obj instanceof Bundle ? sanitizeBundle((Bundle) obj) : String.valueOf(obj);
            if (sanitizeBundle != null) {
                // Comparing the length with the opening text's length leaves out the separator
                // before the first rendered element.
                if (sb.length() != 1) {
                    sb.append(Strings.decodeString(""));
                }
                sb.append(sanitizeBundle);
            }
        }
        return LogStringHelper.appendLocalized("", sb);
    }

    /**
     * Parameter keys use the AllowedKeys tables and their own cache, separate from name lookups.
     */
    public final String sanitizeParamKey(String str) {
        if (str == null) {
            return null;
        }
        return !this.policy.isEnabled() ? str : sanitizeWithCache(str, AllowedKeys.secondaryStrings, AllowedKeys.primaryStrings, sanitizedParamCache);
    }

    public final String sanitizeBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (!this.policy.isEnabled()) {
            return bundle.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decodeString(""));
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            // The same length test as in sanitizeArray, here against the length of this opening
            // text, keeps a separator from being written before the first key.
            if (sb.length() != 8) {
                sb.append(Strings.decodeString(""));
            }
            sb.append(sanitizeParamKey(next));
            sb.append(Strings.decodeString(""));
            Object obj = bundle.get(next);
            // Values are rendered by type. A nested Bundle is wrapped in a one-element array,
            // arrays and ArrayLists go through sanitizeArray, and anything else uses
            // String.valueOf, so nested bundles recurse through sanitizeArray and sanitizeBundle.
            sb.append(obj instanceof Bundle ? sanitizeArray(new Object[]{obj}) : obj instanceof Object[] ? sanitizeArray((Object[]) obj) : obj instanceof ArrayList ? sanitizeArray(((ArrayList) obj).toArray()) : String.valueOf(obj));
        }
        return LogStringHelper.appendLocalized("", sb);
    }
}
