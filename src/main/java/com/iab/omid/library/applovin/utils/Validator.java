/*
 * Guard checks run before OMID session and creative operations. Each returns quietly when its
 * condition holds and otherwise throws. Lifecycle and state checks on OMID or an Advertisement
 * throw IllegalStateException with a decoded message. checkMaxLength, checkNotEmpty and
 * checkNotNull throw IllegalArgumentException with the message the caller passes, and
 * validateCreative throws it with decoded messages.
 */
package com.iab.omid.library.applovin.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.Advertisement;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

public class Validator
{
    public static void assertOmidActive() {
        if (Omid.isActive()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    /**
     * Throws once any creator state has been set, so a call made after that fails.
     */
    public static void checkCreatorStateUnset(final Advertisement advertisement) {
        if (advertisement.getAdSessionStatePublisher().getCreatorState() != null) {
            final String decodeString = StringDecoder.decodeString("");
            throw new IllegalStateException(decodeString);
        }
    }
    
    public static void checkIsReady(final Advertisement advertisement) {
        if (advertisement.isReady()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    public static void checkIsRegistered(final Advertisement advertisement) {
        if (advertisement.isRegistered()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    /**
     * A length equal to the limit passes. With a limit of 256, a 256-character string passes and a
     * 257-character one throws.
     */
    public static void checkMaxLength(final String s, final int obj, final String str) {
        if (s.length() <= obj) {
            return;
        }
        throw new IllegalArgumentException(str);
    }
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so both throw.
     */
    public static void checkNotEmpty(final String str, final String s) {
        if (!TextUtils.isEmpty(str)) {
            return;
        }
        throw new IllegalArgumentException(s);
    }
    
    public static void checkNotFinished(final Advertisement advertisement) {
        if (!advertisement.isFinished()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    public static void checkNotNull(final Object obj, final String s) {
        if (obj != null) {
            return;
        }
        throw new IllegalArgumentException(s);
    }
    
    public static void checkNotStarted(final Advertisement advertisement) {
        if (!advertisement.isStarted()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    /**
     * Counterpart of checkCreatorStateUnset, applied to the publisher state.
     */
    public static void checkPublisherStateUnset(final Advertisement advertisement) {
        if (advertisement.getAdSessionStatePublisher().getPublisherState() != null) {
            final String decodeString = StringDecoder.decodeString("");
            throw new IllegalStateException(decodeString);
        }
    }
    
    /**
     * Private; callers reach it only through validateAdSession.
     */
    private static void checkStarted(final Advertisement advertisement) {
        if (advertisement.isStarted()) {
            return;
        }
        final String decodeString = StringDecoder.decodeString("");
        throw new IllegalStateException(decodeString);
    }
    
    /**
     * Checks started before not-finished. When both would fail, the not-started exception is the
     * one thrown.
     */
    public static void validateAdSession(final Advertisement advertisement) {
        checkStarted(advertisement);
        checkNotFinished(advertisement);
    }
    
    /**
     * Owner.NONE is always rejected. DEFINED_BY_JAVASCRIPT as the creative type or the impression
     * type is rejected only with a NATIVE owner. For example, NATIVE with a DEFINED_BY_JAVASCRIPT
     * creative type throws, while any other owner except NONE passes. The checks run in order, so
     * the first one that fails decides the message.
     */
    public static void validateCreative(final Owner x, final CreativeType y, final ImpressionType z) {
        if (x == Owner.NONE) {
            final String decodeString = StringDecoder.decodeString("");
            throw new IllegalArgumentException(decodeString);
        }
        if (y == CreativeType.DEFINED_BY_JAVASCRIPT && x == Owner.NATIVE) {
            final String decodeString2 = StringDecoder.decodeString("");
            throw new IllegalArgumentException(decodeString2);
        }
        if (z == ImpressionType.DEFINED_BY_JAVASCRIPT && x == Owner.NATIVE) {
            final String decodeString3 = StringDecoder.decodeString("");
            throw new IllegalArgumentException(decodeString3);
        }
    }
}
