/*
 * Builds Google Mobile Ads AdError values that carry a caller's code and message under one of two
 * fixed error domains, decoded once when the class loads.
 */
package ads.errors;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public final class AdErrors {

    public static final String
            FIRST_DOMAIN, SECOND_DOMAIN;

    static {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        FIRST_DOMAIN = StringDecoder.decodeString("");
        SECOND_DOMAIN = StringDecoder.decodeString("");
    }

    /**
     * Errors from here report FIRST_DOMAIN, and createSecondError differs only in using
     * SECOND_DOMAIN.
     */
    @NonNull
    public static AdError createFirstError(int code, @NonNull String message) {
        return new AdError(code, message, FIRST_DOMAIN);
    }

    @NonNull
    public static AdError createSecondError(int code, @NonNull String message) {
        return new AdError(code, message, SECOND_DOMAIN);
    }

}
