/*
 * Turns a NetworkError into a message string: getErrorMessage reads the error's errorCode, picks a
 * decoded text for that code in a switch and, for codes 6 and 7, appends the HTTP status code from
 * the attached response when one is present. The CODE_ constants are the case labels of that
 * switch, so changing a value changes which message a code gets. A null error, or any exception
 * during the lookup, leaves the initial decoded default as the result.
 */
package com.anythink.expressad.foundation.request.constants;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.common.net.error.NetworkError;

/**
 * @Title com.anythink.expressad.foundation.request.constants.ErrorMessages
 */
public final class ErrorMessages {

    /**
     * Codes 2, 13, 14 and 15 have no case of their own in getErrorMessage and go to its default
     * branch, like any code not listed here.
     */
    public static final int CODE_MINUS_TWO = -2;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;
    public static final int CODE_TEN = 10;
    public static final int CODE_ELEVEN = 11;
    public static final int CODE_TWELVE = 12;
    public static final int CODE_THIRTEEN = 13;
    public static final int CODE_FOURTEEN = 14;
    public static final int CODE_FIFTEEN = 15;

    public static String getErrorMessage(NetworkError error) {
        // Default result, returned unchanged for a null error, for code 1 and when an exception is
        // caught.
        String result = StringDecoder.decodeString("");
        int statusCode = 0;
        try {
            if (error != null) {
                int errorCode = error.errorCode;
                // statusCode stays 0 when the error carries no networkResponse, and cases 6 and 7
                // treat 0 as having no status.
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                switch (errorCode) {
                    case CODE_MINUS_TWO:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_ONE:
                        // keeps the default message
                        break;
                    case CODE_THREE:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_FOUR:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_FIVE:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_SIX:
                        // A non-zero status is appended as decimal text, e.g. status 503 gives the
                        // decoded prefix followed by "503"; 0 selects the plain message instead.
                        if (statusCode != 0) {
                            result = StringDecoder.decodeString("") + statusCode;
                        } else {
                            result = StringDecoder.decodeString("");
                        }
                        break;
                    case CODE_SEVEN:
                        if (statusCode != 0) {
                            result = StringDecoder.decodeString("") + statusCode;
                        } else {
                            result = StringDecoder.decodeString("");
                        }
                        break;
                    case CODE_EIGHT:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_NINE:
                    // Codes 9 and 12 share one message.
                    case CODE_TWELVE:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_TEN:
                        result = StringDecoder.decodeString("");
                        break;
                    case CODE_ELEVEN:
                        result = StringDecoder.decodeString("");
                        break;
                    default:
                        result = StringDecoder.decodeString("");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
