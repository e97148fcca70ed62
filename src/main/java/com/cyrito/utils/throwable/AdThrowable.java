/*
 * Ad error carrying a message and an int code; getMessage returns errorMessage, which holds the
 * same string passed to the parent.
 */
package com.cyrito.utils.throwable;

import androidx.annotation.NonNull;

public final class AdThrowable extends CustomThrowable {

    @NonNull
    public final String errorMessage;
    public final int errorCode;



    @Override
    @NonNull
    public final String getMessage() {
        return errorMessage;
    }



    public AdThrowable(@NonNull String message, int code) {
        super(message);
        errorMessage = message;
        errorCode = code;
    }
}
