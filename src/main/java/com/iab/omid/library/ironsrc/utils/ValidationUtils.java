/*
 * Static guard methods that return normally when a precondition holds and otherwise throw
 * IllegalStateException for state problems or IllegalArgumentException for bad arguments. They
 * check whether Omid is active, owner and type combinations, string null, length and emptiness,
 * and boolean queries on an a_2 session and its publisher. validateSessionRunning chains two of
 * the session checks in a fixed order.
 */
package com.iab.omid.library.ironsrc.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.iab.omid.library.ironsrc.Omid;
import com.iab.omid.library.ironsrc.adsession.CreativeType;
import com.iab.omid.library.ironsrc.adsession.ImpressionType;
import com.iab.omid.library.ironsrc.adsession.Owner;
import com.iab.omid.library.ironsrc.adsession.a_2;

public class ValidationUtils {
    public static void checkOmidActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Owner.NONE always fails; NATIVE passes only when neither the creative nor the impression
     * type is DEFINED_BY_JAVASCRIPT, so NATIVE with a script-defined impression throws.
     */
    public static void checkCreativeOwner(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        } else if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        } else if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
    }

    /**
     * requireStarted runs first, so a session failing j() reports that error even when g() would
     * also fail.
     */
    public static void validateSessionRunning(a_2 adSession) {
        requireStarted(adSession);
        requireNotFinished(adSession);
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Only lengths strictly above the limit throw; with limit 5, "abcde" passes and "abcdef"
     * throws, while a null string raises NullPointerException instead.
     */
    public static void requireMaxLength(String string, int length, String message) {
        if (string.length() > length) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so each throws.
     */
    public static void requireNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotFinished(a_2 adSession) {
        if (adSession.g()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Opposite of requireStarted: throws when j() is true.
     */
    public static void requireNotStarted(a_2 adSession) {
        if (adSession.j()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    private static void requireStarted(a_2 adSession) {
        if (!adSession.j()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void requireReady(a_2 adSession) {
        if (!adSession.h()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void requireLoaded(a_2 adSession) {
        if (!adSession.i()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Throws as soon as the publisher's c() holds any value; requireNoPublisherData does the same
     * with d().
     */
    public static void requireNoPublisherInfo(a_2 adSession) {
        if (adSession.getAdSessionStatePublisher().c() != null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void requireNoPublisherData(a_2 adSession) {
        if (adSession.getAdSessionStatePublisher().d() != null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }
}
