/*
 * Reads values out of header lists held as NamePair items, matching a name against the left side
 * and returning the right side. findItem, called directly or through getValue, does every lookup:
 * it scans the list in order and returns the first match. parseFirstValue goes further, splitting
 * the matched value into segments and then into key/value parts to pull out one named parameter.
 * addParamSafely copies a non-blank key and value into a RequestParams.
 */
package com.anythink.expressad.foundation.request.constants;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.net.entity.NamePair;
import com.anythink.expressad.foundation.request.sender.RequestParams;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.List;

public class HeaderUtils {
    private static final String EMPTY_STRING = "";

    public static String parseFirstValue(List<NamePair> headers) {
        String charsetName = StringDecoder.decodeString("");
        NamePair item = findItem(headers, StringDecoder.decodeString(""));
        if (item == null) {
            return charsetName;
        }
        String headerValue = item.getRight();
        if (TextUtils.isEmpty(headerValue)) {
            return charsetName;
        }
        // Segment 0 is skipped. From segment 1 on, only a segment that splits into exactly two
        // parts is checked, and the first one whose key matches wins: for segments [s0, s1, s2]
        // where s1 matches with value v1, v1 is returned and s2 is never examined. With no match,
        // charsetName keeps its decoded default.
        String[] arr = headerValue.split(StringDecoder.decodeString(""));
        if (arr.length >= 2) {
            for (int i = 1, size = arr.length; i < size; i++) {
                String kvStr = arr[i].trim();
                String[] kvArr = kvStr.split(StringDecoder.decodeString(""));
                if (kvArr.length == 2) {
                    String key = kvArr[0];
                    String value = kvArr[1];
                    if (key.equals(StringDecoder.decodeString(""))) {
                        charsetName = value;
                        return charsetName;
                    }
                }
            }
        }
        return charsetName;
    }

    /**
     * A null list gives null and null entries are skipped; name must not be null, since equals is
     * called on it.
     */
    private static NamePair findItem(List<NamePair> headers, String name) {
        if (headers != null) {
            NamePair item = null;
            int i = 0;
            for (int len = headers.size(); i < len; i++) {
                item = headers.get(i);
                if (item != null) {
                    String left = item.getLeft();
                    if (name.equals(left)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True if one header equals a decoded target exactly; otherwise true if another header starts
     * with a decoded prefix.
     */
    private static boolean hasValidPrefix(List<NamePair> headers) {
        String value = getValue(headers, StringDecoder.decodeString(""));
        String target = StringDecoder.decodeString("");
        if (TextUtils.equals(value, target)) {
            return true;
        } else {
            value = getValue(headers, StringDecoder.decodeString(""));
            if (value != null && value.startsWith(StringDecoder.decodeString(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only on an exact match; a missing header compares as EMPTY_STRING.
     */
    public static boolean isFlagSet(List<NamePair> headers) {
        String value = getValue(headers, StringDecoder.decodeString(""));
        return TextUtils.equals(value, StringDecoder.decodeString(""));
    }

    /**
     * Returns EMPTY_STRING when no item matches, so callers can compare the result without a null
     * check.
     */
    public static String getValue(List<NamePair> headers, String name) {
        String value = EMPTY_STRING;
        NamePair item = findItem(headers, name);
        if (item != null) {
            value = item.getRight();
        }
        return value;
    }

    private static void addParamSafely(RequestParams params, String paramKey, String paraValue) {
        try {
            if (params == null) {
                return;
            }
            if (StringUtils2.isBlank(paramKey) || StringUtils2.isBlank(paraValue)) {
                return;
            }
            params.put(paramKey, paraValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
