/*
 * Error carrying a message, a main code and a sub code; getMessage returns errorMessage, which
 * holds the same string given to the parent constructor.
 */
package com.cyrito.utils.throwable;

import androidx.annotation.NonNull;

public final class AplThrowable extends CustomThrowable {

    @NonNull
    public final String errorMessage;
    public final int errorCode;
    public final int subCode;



    @NonNull
    @Override
    public final String getMessage() {
        return errorMessage;
    }



    public AplThrowable(@NonNull String message, int code, int sub) {
        super(message);
        errorMessage = message;
        errorCode = code;
        subCode = sub;
    }
}
