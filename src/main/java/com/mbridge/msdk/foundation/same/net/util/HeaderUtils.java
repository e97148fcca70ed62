/*
 * Static helpers for reading headers held as NameValuePair lists and for adding a header to
 * RequestParams. Lookups go through findHeader, which returns the first pair whose name equals the
 * given name exactly. getFirstParamValue then splits a matched header value into parameter
 * segments.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.StringValidator;

import java.util.List;

public class HeaderUtils {
    /**
     * Returned by getHeaderValue when no header matches, so that case gives a non-null string.
     */
    private static final String EMPTY = "";

    /**
     * Splits the matched header value on a decoded separator and splits each later segment once
     * more. It returns the value of the first segment that splits into exactly two parts and whose
     * key equals the decoded name; segments that split into one or three parts are ignored. With
     * no header, an empty value or no match, the initial decoded default is returned.
     */
    public static String getFirstParamValue(List<NameValuePair> headers) {
        String param = StringDecoder.decodeString("");
        NameValuePair contentType = findHeader(headers, StringDecoder.decodeString(""));
        if (contentType != null) {
            String value = contentType.getValue();
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(StringDecoder.decodeString(""));
                // The first segment is skipped; the rest are key/value parts
                for (int i = 1; i < split.length; i++) {
                    String s = split[i];
                    String[] split1 = s.trim().split(StringDecoder.decodeString(""));
                    if (split1.length == 2) {
                        String key = split1[0];
                        if (key.equals(StringDecoder.decodeString(""))) {
                            param = split1[1];
                            return param;
                        }
                    }
                }
            }
        }
        return param;
    }

    private static NameValuePair findHeader(List<NameValuePair> headers,
                                            String headerName) {
        // Skips null entries and compares names case-sensitively; headerName must not be null
        // because equals is called on it.
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                NameValuePair header = headers.get(i);
                if (header != null) {
                    if (headerName.equals(header.getName())) {
                        return header;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isEmptyHeader(List<NameValuePair> headers) {
        // Compares the named header's value, or EMPTY when the header is absent, with a decoded
        // constant; TextUtils.equals also treats two nulls as equal.
        return TextUtils.equals(getHeaderValue(headers, StringDecoder.decodeString("")), StringDecoder.decodeString(""));
    }

    public static String getHeaderValue(List<NameValuePair> headers,
                                        String headerName) {
        NameValuePair header = findHeader(headers, headerName);
        if (header != null) {
            // Can return null when the found pair holds a null value; only a missing header gives
            // EMPTY.
            return header.getValue();
        }
        return EMPTY;
    }

    public static void addHeaderIfValid(RequestParams params, String headerName, String headerValue) {
        try {
            // All three checks must pass, so a null params or an empty name or value adds nothing;
            // an exception from put is printed and swallowed.
            if (params != null
                    && !StringValidator.isEmpty(headerName)
                    && !StringValidator.isEmpty(headerValue)) {
                params.put(headerName, headerValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
