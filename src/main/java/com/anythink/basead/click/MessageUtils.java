/*
 * Two string helpers that append to a builder supplied by the caller, so the builder keeps what
 * they add.
 */
package com.anythink.basead.click;

import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdListener;

public final class MessageUtils {
    /**
     * Appends the listener to the builder, then passes the builder's whole text to the logger with
     * the tag.
     */
    public static void logAdListener(StringBuilder builder, MaxAdListener maxAdListener, y logger, String tag) {
        builder.append(maxAdListener);
        logger.b(tag, builder.toString());
    }

    /**
     * The builder's text plus the index becomes the replacement in replaceAll, so any '$' or '\'
     * in it is read as regex replacement syntax. Example: builder "n", index 2 and regex "x" turn
     * "axb" into "an2b".
     */
    public static String replaceIndexed(StringBuilder builder, int index, String text, String regex) {
        builder.append(index);
        return text.replaceAll(regex, builder.toString());
    }
}
