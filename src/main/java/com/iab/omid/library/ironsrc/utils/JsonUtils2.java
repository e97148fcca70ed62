/*
 * Converts pixel values to dp using a static display density and writes screen size, rectangles,
 * session state and flags into JSONObjects, logging JSONException instead of throwing it. It also
 * compares two JSON objects field by field, recursing through a nested array of child objects.
 * density and windowManager are static state shared by every caller. setContext should run first:
 * until then density is the system value and screen size reads as 0 by 0.
 */
package com.iab.omid.library.ironsrc.utils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.ironsrc.adsession.OutputDeviceStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    /**
     * Starts as the system density; setContext replaces it. toDp divides by it, e.g. 300 px at
     * density 2.0 gives 150.0 dp.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Null until setContext receives a non-null Context; getScreenSize then reports zero for both
     * sides.
     */
    private static WindowManager windowManager;
    /**
     * The four keys whose values areNumericKeysEqual compares as doubles.
     */
    private static String[] numericKeys = new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString("")

    };

    public static float toDp(int px) {
        return (float) px / density;
    }

    /**
     * Uses getRealSize, so the size is the full display converted to dp; without a window manager
     * both width and height stay 0.
     */
    private static Size getScreenSize(JSONObject readout) {
        float screenWidth = 0.0F;
        float screenHeight = 0.0F;
        Point point;
        if (windowManager != null) {
            point = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = toDp(point.x);
            screenHeight = toDp(point.y);
        }
        return new Size(screenWidth, screenHeight);
    }

    /**
     * Each edge is converted to dp on its own; if a put fails, the remaining keys are skipped but
     * the partly filled object is still returned.
     */
    public static JSONObject buildRectJson(int left, int top, int right, int bottom) {
        JSONObject rect = new JSONObject();
        try {
            rect.put(StringDecoder.decodeString(""), toDp(left));
            rect.put(StringDecoder.decodeString(""), toDp(top));
            rect.put(StringDecoder.decodeString(""), toDp(right));
            rect.put(StringDecoder.decodeString(""), toDp(bottom));
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }
        return rect;
    }

    /**
     * A null context is ignored, and both earlier values stay in place.
     */
    public static void setContext(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decodeString(""));
        }

    }

    /**
     * Writes true only for NOT_DETECTED; every other status writes false.
     */
    public static void putOutputDeviceStatus(JSONObject details, OutputDeviceStatus status) {
        boolean isNotDetected = isNotDetected(status);
        try {
            details.put(StringDecoder.decodeString(""), isNotDetected);
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Writes the obstruction strings as an array, then three values from the object that
     * sessionState.a() returns, in that fixed order.
     */
    public static void putSessionState(JSONObject details, com.iab.omid.library.ironsrc.walking.a_2.a_3 sessionState) {
        com.iab.omid.library.ironsrc.internal.e geometry = sessionState.a();
        JSONArray obstructions = new JSONArray();
        for (String obs : sessionState.b()) {
            obstructions.put(obs);
        }

        // stop at the first value that cannot be written
        try {
            details.put(StringDecoder.decodeString(""), obstructions);
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
            return;
        }

        try {
            details.put(StringDecoder.decodeString(""), geometry.d());
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
            return;
        }

        try {
            details.put(StringDecoder.decodeString(""), geometry.b());
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
            return;
        }

        try {
            details.put(StringDecoder.decodeString(""), geometry.a());
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }

    }

    /**
     * The flag is a boxed Boolean, so null reaches put, which in org.json removes the key instead
     * of storing a value.
     */
    public static void putBooleanValue(JSONObject json, Boolean flag) {
        try {
            json.put(StringDecoder.decodeString(""), flag);
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }
    }

    public static void putStringValue(JSONObject json, String value) {
        try {
            json.put(StringDecoder.decodeString(""), value);
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Also catches NullPointerException and logs the key, so no put failure leaves this method.
     */
    public static void putValue(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (NullPointerException | JSONException e) {
            Logger2.logException(StringDecoder.decodeString("") + key + StringDecoder.decodeString(""), e);
        }

    }

    /**
     * Creates the array under the fixed key on first use, and later calls append to that same
     * array; adding one object twice makes it appear twice.
     */
    public static void appendJsonObject(JSONObject root, JSONObject details) {
        try {
            JSONArray structDetails = root.optJSONArray(StringDecoder.decodeString(""));
            if (structDetails == null) {
                structDetails = new JSONArray();
                root.put(StringDecoder.decodeString(""), structDetails);
            }

            structDetails.put(details);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static boolean isNotDetected(OutputDeviceStatus status) {
        switch (status) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Two nulls count as the same length; one null against an array does not.
     */
    private static boolean areSameLength(JSONArray lhs, JSONArray rhs) {
        return lhs == null && rhs == null ? true : (lhs != null && rhs != null ? lhs.length() == rhs.length() : false);
    }

    /**
     * Both puts share one try, so if the width fails the height is not written.
     */
    public static void putScreenSize(JSONObject details) {
        Size screenSize = getScreenSize(details);
        try {
            details.put(StringDecoder.decodeString(""), screenSize.width);
            details.put(StringDecoder.decodeString(""), screenSize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putStringField(JSONObject block, String value) {
        try {
            block.put(StringDecoder.decodeString(""), value);
        } catch (JSONException e) {
            Logger2.logException(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Walks both arrays in step and compares each pair recursively; an element that is not a
     * JSONObject reads as null, and two such nulls compare equal.
     */
    private static boolean areObjectArraysEqual(JSONObject left, JSONObject right) {
        JSONArray lhs = left.optJSONArray(StringDecoder.decodeString(""));
        JSONArray rhs = right.optJSONArray(StringDecoder.decodeString(""));
        if (lhs == null && rhs == null) {
            return true;
        } else if (!areSameLength(lhs, rhs)) {
            return false;
        } else {
            for (int i = 0; i < lhs.length(); ++i) {
                JSONObject lo = lhs.optJSONObject(i);
                JSONObject ro = rhs.optJSONObject(i);
                if (!areJsonObjectsEqual(lo, ro)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * An index with no value reads as the empty string, and elements must match in order.
     */
    private static boolean areStringArraysEqual(JSONObject left, JSONObject right) {
        JSONArray lhs = left.optJSONArray(StringDecoder.decodeString(""));
        JSONArray rhs = right.optJSONArray(StringDecoder.decodeString(""));
        if (lhs == null && rhs == null) {
            return true;
        } else if (!areSameLength(lhs, rhs)) {
            return false;
        } else {
            for (int i = 0; i < lhs.length(); ++i) {
                String ls = lhs.optString(i, "");
                String rs = rhs.optString(i, "");
                if (!ls.equals(rs)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * optBoolean yields false for a missing key, so an absent flag equals an explicit false;
     * areSecondFlagsEqual follows the same rule.
     */
    private static boolean areFirstFlagsEqual(JSONObject lo, JSONObject ro) {
        return lo.optBoolean(StringDecoder.decodeString("")) == ro.optBoolean(StringDecoder.decodeString(""));
    }

    private static boolean areSecondFlagsEqual(JSONObject lo, JSONObject ro) {
        return lo.optBoolean(StringDecoder.decodeString("")) == ro.optBoolean(StringDecoder.decodeString(""));
    }

    /**
     * optDouble yields NaN for a missing key, and NaN never equals NaN, so an object missing any
     * of the four keys is never equal to another object, not even to itself.
     */
    private static boolean areNumericKeysEqual(JSONObject lo, JSONObject ro) {
        for (String key : numericKeys) {
            if (lo.optDouble(key) != ro.optDouble(key)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A missing field reads as empty, so absent and "" compare equal.
     */
    private static boolean areStringFieldsEqual(JSONObject lo, JSONObject ro) {
        return lo.optString(StringDecoder.decodeString(""), "").equals(ro.optString(StringDecoder.decodeString(""), ""));
    }

    /**
     * Null on both sides is equal and null on one side is not. Scalar fields are checked first and
     * nested arrays last, and areObjectArraysEqual calls back into this method for each child.
     */
    public static boolean areJsonObjectsEqual(@NonNull JSONObject lo, @Nullable JSONObject ro) {
        if (lo == null && ro == null) {
            return true;
        } else if (lo != null && ro != null && areNumericKeysEqual(lo, ro) && areStringFieldsEqual(lo, ro) && areSecondFlagsEqual(lo, ro) && areFirstFlagsEqual(lo, ro) && areStringArraysEqual(lo, ro)) {
            return areObjectArraysEqual(lo, ro);
        } else {
            return false;
        }
    }

    /**
     * An immutable pair of dp values, as getScreenSize returns.
     */
    public static class Size {
        public final float width;
        public final float height;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
