/*
 * Looks up WorkSource methods by reflection once, in the class initializer, and keeps two of them
 * in public fields for other code to invoke. Each lookup sits in its own try block, so a method
 * the platform lacks leaves its field null instead of failing class loading; callers must
 * null-check uidMethod and uidNameMethod before invoking them. The later lookups in the block only
 * probe and keep nothing, and three of them run only when
 * OsVersionChecks.supportsAdServicesAttribution() is true.
 */
package app.hiddenapi;

import app.measurement.StringDecoder;

import android.os.WorkSource;

import java.lang.reflect.Method;

public final class WorkSourceReflection {
    /**
     * Method taking a single int parameter, or null when getMethod threw.
     */
    public static final Method uidMethod;

    /**
     * Method taking an int and a String, or null when getMethod threw.
     */
    public static final Method uidNameMethod;

    static {
        android.os.Process.myUid();
        Method uidNameLookup = null;
        Method uidLookup = null;
        try {
            uidLookup = WorkSource.class.getMethod(StringDecoder.decodeString(""), int.class);
        } catch (Exception e) {
            // method not available on this platform version
        }
        // Assigned after the try block so the final field is set exactly once, whether or not the
        // lookup succeeded.
        uidMethod = uidLookup;
        try {
            uidNameLookup = WorkSource.class.getMethod(StringDecoder.decodeString(""), int.class, String.class);
        } catch (Exception e) {
            // method not available on this platform version
        }
        uidNameMethod = uidNameLookup;

        // Further lookups only probe for the methods; their results are not kept.
        try {
            WorkSource.class.getMethod(StringDecoder.decodeString(""));
        } catch (Exception e) {
        }
        try {
            WorkSource.class.getMethod(StringDecoder.decodeString(""), int.class);
        } catch (Exception e) {
        }
        try {
            WorkSource.class.getMethod(StringDecoder.decodeString(""), int.class);
        } catch (Exception e) {
        }
        if (OsVersionChecks.supportsAdServicesAttribution()) {
            try {
                WorkSource.class.getMethod(StringDecoder.decodeString(""));
            } catch (Exception e) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
        if (OsVersionChecks.supportsAdServicesAttribution()) {
            try {
                // The class is resolved by name at runtime, so a missing class lands in the same
                // catch as a missing method.
                Class<?> workChainClass = Class.forName(StringDecoder.decodeString(""));
                workChainClass.getMethod(StringDecoder.decodeString(""), int.class, String.class);
            } catch (Exception e) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
        if (OsVersionChecks.supportsAdServicesAttribution()) {
            try {
                WorkSource.class.getMethod(StringDecoder.decodeString("")).setAccessible(true);
            } catch (Exception e) {
            }
        }
    }
}
