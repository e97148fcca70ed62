/*
 * Turns a NetError into a message string chosen by its type, using the response status code for
 * types 6 and 7 and the response body for type 13. A null error and type 1 return the initial
 * message, and an exception keeps whatever message was set before it.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.net.error.NetError;
import com.mbridge.msdk.foundation.same.net.response.NetworkResponse;

public final class ErrorMessages {
    public static String getErrorMessage(NetError e) {
        // Initial message, returned unchanged for a null error and for type 1.
        String error = StringDecoder.decodeString("");
        if (e == null) return error;
        try {
            int type = e.type;
            // statusCode stays 0 when there is no response, which sends types 6 and 7 to their
            // message without a code.
            int statusCode = 0;
            NetworkResponse response = e.response;
            if (response != null) statusCode = response.statusCode;

            // Type -2 is handled outside the switch and gets its own fixed message.
            if (type != -2) {
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        error = StringDecoder.decodeString("");
                        break;
                    case 3:
                        error = StringDecoder.decodeString("");
                        break;
                    case 4:
                        error = StringDecoder.decodeString("");
                        break;
                    case 5:
                        error = StringDecoder.decodeString("");
                        break;
                    case 6:
                        // A non-zero status is appended to a decoded prefix, so 404 gives that
                        // prefix followed by 404; a zero status uses a separate fixed message.
                        // Type 7 below follows the same rule with its own strings.
                        error = statusCode != 0 ? (StringDecoder.decodeString("") + statusCode) : StringDecoder.decodeString("");
                        break;
                    case 7:
                        error = statusCode != 0 ? (StringDecoder.decodeString("") + statusCode) : StringDecoder.decodeString("");
                        break;
                    case 8:
                        error = StringDecoder.decodeString("");
                        break;
                    case 9:
                        error = StringDecoder.decodeString("");
                        break;
                    case 10:
                        error = StringDecoder.decodeString("");
                        break;
                    case 11:
                        error = StringDecoder.decodeString("");
                        break;
                    case 12:
                        error = StringDecoder.decodeString("");
                        break;
                    case 13:
                        // Use the response body as the message when present
                        if (response != null) {
                            byte[] data = response.data;
                            // The body bytes are decoded with the platform default charset; a
                            // missing body or a missing response falls back to a fixed message.
                            error = data != null ? new String(data) : StringDecoder.decodeString("");
                        } else error = StringDecoder.decodeString("");
                        break;
                    case 14:
                        error = StringDecoder.decodeString("");
                        break;
                    case 15:
                        error = StringDecoder.decodeString("");
                        break;
                    // Any type not listed, including 0 and negative types other than -2, gets this
                    // default message.
                    default:
                        error = StringDecoder.decodeString("");
                        break;
                }
            } else {
                error = StringDecoder.decodeString("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return error;
    }
}
