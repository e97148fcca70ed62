/*
 * Holds a numeric code and its message; the constructor turns a null message into an empty string,
 * so toString can always append it after the code.
 */
package com.ironsource.sdk.data;

import builders.IntAppender;

import static app.measurement.StringDecoder.decodeString;

/**
 * Code and message pair.
 */
public final class CodeMessage {
    public int code;
    public String message;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(decodeString(""));
        IntAppender.append(sb, code, "");
        sb.append(message);

        return sb.toString();
    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }
}
