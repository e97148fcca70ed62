/*
 * Throwable base that keeps its message in its own non-null field and returns that field from
 * getMessage.
 */
package com.cyrito.utils.throwable;

import androidx.annotation.NonNull;

public class CustomThrowable extends Throwable {

    @NonNull
    public final String message;



    @Override
    @NonNull
    public String getMessage() {
        return message;
    }



    public CustomThrowable(@NonNull String message) {
        this.message = message;
    }
}
