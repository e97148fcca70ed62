/*
 * Static precondition checks run before acting on the SDK or an ad session: each method looks at
 * an argument, the global Omid active flag or the session's state, and returns normally or throws.
 * Bad arguments raise IllegalArgumentException and wrong session state raises
 * IllegalStateException, with the message text taken from StringDecoder. The methods share no
 * state; validateSession combines the private started check with the not-finished check.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.AdSession2;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;

public class AdSessionValidator {

    public static void checkOmidActive() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Owner.NONE is rejected whatever the types are, and Owner.NATIVE is rejected when either the
     * creative type or the impression type is DEFINED_BY_JAVASCRIPT; for example (NATIVE,
     * DEFINED_BY_JAVASCRIPT, any type) throws, while NATIVE with neither type set to
     * DEFINED_BY_JAVASCRIPT passes.
     */
    public static void validateArguments(Owner verificationOwner, CreativeType creativeType, ImpressionType impressionType) {

        if (verificationOwner == Owner.NONE) {
             throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT) {
            if (verificationOwner == Owner.NATIVE) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            }
        }

        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT) {
            if (verificationOwner == Owner.NATIVE) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            }
        }
    }

    /**
     * The started check runs first, so a session that was never started reports that failure even
     * if it is also finished.
     */
    public static void validateSession(AdSession2 session) {
        checkStarted(session);
        checkNotFinished(session);
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Only the length is compared, so value must be non-null; a null value fails with
     * NullPointerException from length() rather than the given message.
     */
    public static void checkMaxLength(String value, int maxLength, String message) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either one throws.
     */
    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotFinished(AdSession2 session) {
        if (session.isFinished()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void checkNotStarted(AdSession2 session) {
        if (session.isStarted()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    private static void checkStarted(AdSession2 session) {
        if (!session.isStarted()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void checkIsRunning(AdSession2 session) {
        if (!session.isRunning()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public static void checkIsReady(AdSession2 session) {
        if (!session.isReady()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Passes only while the publisher's primary registration is still null.
     */
    public static void checkPublisherUnset(AdSession2 session) {
        if (session.getAdSessionStatePublisher().getPrimaryRegistration() != null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    /**
     * Same shape as the method above, but tests the secondary registration instead of the primary
     * one.
     */
    public static void checkPublisherNotSet(AdSession2 session) {
        if (session.getAdSessionStatePublisher().getSecondaryRegistration() != null) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }
}
