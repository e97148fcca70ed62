/*
 * Writes view and device data into org.json objects and compares such objects. A density factor
 * and an optional WindowManager are shared static state. The static block seeds density from
 * system resources, and initialize replaces it with the context's density and fetches the window
 * service, which getDisplaySize needs in order to report anything but zero. pxToDp divides by that
 * density for the rectangle and display-size values. areJsonEqual runs field-by-field checks and
 * then recurses through child arrays. The put helpers write single keys and swallow JSON errors,
 * either passing them to Logger2 or printing the stack trace, instead of throwing.
 */
package com.iab.omid.library.applovin.utils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;
import com.iab.omid.library.applovin.internal.AdResponse2;
import com.iab.omid.library.applovin.walking.WalkingCache;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2
{
    /**
     * Divisor for pxToDp. It is public and mutable, so any write here changes the conversion for
     * every later call.
     */
    public static float density;
    /**
     * Four decoded keys whose values areNumericValuesEqual compares as doubles.
     */
    private static String[] numericKeys;
    /**
     * Stays null until initialize gets a non-null context, and while it is null getDisplaySize
     * reports 0 x 0.
     */
    private static WindowManager windowManager;
    
    static {
        final String decodeString = StringDecoder.decodeString("");
        final String decodeString2 = StringDecoder.decodeString("");
        final String decodeString3 = StringDecoder.decodeString("");
        final String decodeString4 = StringDecoder.decodeString("");
        numericKeys = new String[] { decodeString, decodeString2, decodeString3, decodeString4 };
        // Fallback density from system resources, so pxToDp works before initialize has run.
        JsonUtils2.density = Resources.getSystem().getDisplayMetrics().density;
    }
    
    /**
     * Reads an array under a decoded key from each object. Both arrays missing counts as equal,
     * and one missing or differing lengths counts as unequal. Otherwise each pair of elements at
     * the same index is compared through areJsonEqual, so the recursion goes as deep as the
     * nesting of the data.
     */
    private static boolean areChildrenEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        final String decodeString = StringDecoder.decodeString("");
        final JSONArray optJSONArray = jsonObject.optJSONArray(decodeString);
        final String decodeString2 = StringDecoder.decodeString("");
        final JSONArray optJSONArray2 = jsonObject2.optJSONArray(decodeString2);
        if (optJSONArray == null && optJSONArray2 == null) {
            return true;
        }
        // haveSameLength also returns false when exactly one array is null. That keeps the loop
        // below from dereferencing a null array.
        if (!haveSameLength(optJSONArray, optJSONArray2)) {
            return false;
        }
        int i = 0;
        while (i < optJSONArray.length()) {
            // optJSONObject yields null for elements that are not objects, and areJsonEqual treats
            // two nulls as equal.
            if (!areJsonEqual(optJSONArray.optJSONObject(i), optJSONArray2.optJSONObject(i))) {
                return false;
            }
            ++i;
        }
        return true;
    }
    
    /**
     * Two nulls give true and exactly one null gives false, whatever the annotations say.
     * Otherwise the numeric, string, two boolean and string-array checks run first and
     * short-circuit on the first mismatch, so the recursive child comparison runs only when all
     * scalar fields agree.
     */
    public static boolean areJsonEqual(@NonNull final JSONObject jsonObject, @Nullable final JSONObject jsonObject2) {
        if (jsonObject == null && jsonObject2 == null) {
            return true;
        }
        if (jsonObject == null || jsonObject2 == null) {
            return false;
        }
        if (areNumericValuesEqual(jsonObject, jsonObject2) && areStringValuesEqual(jsonObject, jsonObject2) && areStatesEqual(jsonObject, jsonObject2) && areFlagsEqual(jsonObject, jsonObject2) && areStringArraysEqual(jsonObject, jsonObject2)) {
            return areChildrenEqual(jsonObject, jsonObject2);
        }
        return false;
    }
    
    private static boolean areFlagsEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        final String decodeString = StringDecoder.decodeString("");
        // optBoolean gives false for a missing or non-boolean value, so a missing key matches an
        // explicit false.
        final boolean optBoolean = jsonObject.optBoolean(decodeString);
        final String decodeString2 = StringDecoder.decodeString("");
        return Boolean.valueOf(optBoolean).equals(jsonObject2.optBoolean(decodeString2));
    }
    
    private static boolean areNumericValuesEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        for (final String s : JsonUtils2.numericKeys) {
            // Both values are read as doubles, so an int 10 in one object and a double 10.0 in the
            // other compare equal.
            if (jsonObject.optDouble(s) != jsonObject2.optDouble(s)) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean areStatesEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        final String decodeString = StringDecoder.decodeString("");
        final boolean optBoolean = jsonObject.optBoolean(decodeString);
        final String decodeString2 = StringDecoder.decodeString("");
        return Boolean.valueOf(optBoolean).equals(jsonObject2.optBoolean(decodeString2));
    }
    
    private static boolean areStringArraysEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        final String decodeString = StringDecoder.decodeString("");
        final JSONArray optJSONArray = jsonObject.optJSONArray(decodeString);
        final String decodeString2 = StringDecoder.decodeString("");
        final JSONArray optJSONArray2 = jsonObject2.optJSONArray(decodeString2);
        if (optJSONArray == null && optJSONArray2 == null) {
            return true;
        }
        if (!haveSameLength(optJSONArray, optJSONArray2)) {
            return false;
        }
        for (int i = 0; i < optJSONArray.length(); ++i) {
            // Elements are compared by their string form, so the number 1 and the string "1"
            // match.
            if (!optJSONArray.optString(i, "").equals(optJSONArray2.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean areStringValuesEqual(final JSONObject jsonObject, final JSONObject jsonObject2) {
        final String decodeString = StringDecoder.decodeString("");
        final String optString = jsonObject.optString(decodeString, "");
        final String decodeString3 = StringDecoder.decodeString("");
        // A missing key reads as the empty string on either side.
        return optString.equals(jsonObject2.optString(decodeString3, ""));
    }
    
    private static DisplaySize getDisplaySize(final JSONObject jsonObject) {
        float pxToDp = 0.0f;
        float pxToDp2 = 0.0f;
        if (JsonUtils2.windowManager != null) {
            final Point point = new Point(0, 0);
            // getRealSize fills in the full display size in pixels, and both dimensions are then
            // converted to dp.
            JsonUtils2.windowManager.getDefaultDisplay().getRealSize(point);
            pxToDp = pxToDp(point.x);
            pxToDp2 = pxToDp(point.y);
        }
        return new DisplaySize(pxToDp, pxToDp2);
    }
    
    /**
     * Two null arrays count as the same length, and exactly one null does not.
     */
    private static boolean haveSameLength(final JSONArray jsonArray, final JSONArray jsonArray2) {
        if (jsonArray == null && jsonArray2 == null) {
            return true;
        }
        if (jsonArray == null || jsonArray2 == null) {
            return false;
        }
        final int length = jsonArray.length();
        final int length2 = jsonArray2.length();
        return length == length2;
    }
    
    public static void putText(final JSONObject jsonObject, final String s) {
        try {
            final String decodeString = StringDecoder.decodeString("");
            // The key is decoded each time; a JSONException is handed to Logger2 instead of being
            // thrown.
            jsonObject.put(decodeString, s);
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
    }
    
    public static float pxToDp(final int n) {
        // Float division keeps fractions. At density 2.0, 300 px becomes 150.0 dp, and 301 px
        // becomes 150.5.
        return n / JsonUtils2.density;
    }
    
    /**
     * Appends o to the array under a decoded key. On first use an empty array is created and
     * attached, so later calls append to that same array.
     */
    public static void addToArray(final JSONObject jsonObject, final JSONObject o) {
        try {
            final String decodeString = StringDecoder.decodeString("");
            JSONArray jsonArray;
            if ((jsonArray = jsonObject.optJSONArray(decodeString)) == null) {
                jsonArray = new JSONArray();
                final String decodeString2 = StringDecoder.decodeString("");
                jsonObject.put(decodeString2, jsonArray);
            }
            jsonArray.put(o);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Converts four pixel values to dp and stores each one under its own decoded key. At density
     * 3.0, (30, 60, 300, 150) becomes 10, 20, 100 and 50. If an error is thrown partway, the
     * object is returned with only the keys written so far.
     */
    public static JSONObject createRectJson(final int n, final int n2, final int n3, final int n4) {
        final JSONObject jsonObject = new JSONObject();
        try {
            final String decodeString = StringDecoder.decodeString("");
            jsonObject.put(decodeString, pxToDp(n));
            final String decodeString2 = StringDecoder.decodeString("");
            jsonObject.put(decodeString2, pxToDp(n2));
            final String decodeString3 = StringDecoder.decodeString("");
            jsonObject.put(decodeString3, pxToDp(n3));
            final String decodeString4 = StringDecoder.decodeString("");
            jsonObject.put(decodeString4, pxToDp(n4));
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
        return jsonObject;
    }
    
    public static void initialize(final Context context) {
        // With a null context, the fallback density stays in place and windowManager stays null.
        if (context != null) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            JsonUtils2.density = displayMetrics.density;
            final String decodeString = StringDecoder.decodeString("");
            final Object systemService = context.getSystemService(decodeString);
            JsonUtils2.windowManager = (WindowManager)systemService;
        }
    }
    
    private static boolean isDeviceNotDetected(final OutputDeviceStatus outputDeviceStatus) {
        // Only NOT_DETECTED maps to true; every other status, including UNKNOWN, maps to false.
        switch (outputDeviceStatus) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }
    
    public static void putBoolean(final JSONObject jsonObject, final Boolean b) {
        try {
            final String decodeString = StringDecoder.decodeString("");
            // With org.json, putting a null value removes the key instead of storing null.
            jsonObject.put(decodeString, b);
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
    }
    
    /**
     * Writes width and then height in dp. Both are zero when initialize has not supplied a
     * WindowManager.
     */
    public static void putDisplaySize(final JSONObject jsonObject) {
        final DisplaySize displaySize = getDisplaySize(jsonObject);
        try {
            final String decodeString = StringDecoder.decodeString("");
            jsonObject.put(decodeString, displaySize.width);
            final String decodeString2 = StringDecoder.decodeString("");
            jsonObject.put(decodeString2, displaySize.height);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Generic writer used by DeviceInfo. It also catches NullPointerException and logs a message
     * that wraps the key.
     */
    public static void putObject(final JSONObject jsonObject, final String str, final Object obj) {
        try {
            jsonObject.put(str, obj);
        }
        catch (NullPointerException | JSONException ex) {
            final String decodeString = StringDecoder.decodeString("");
            Logger2.logException(decodeString + str + StringDecoder.decodeString(""), ex);
        }
    }
    
    public static void putOutputDeviceStatus(final JSONObject jsonObject, final OutputDeviceStatus outputDeviceStatus) {
        // Stores a boolean that is true only for NOT_DETECTED, not the status itself.
        final boolean deviceNotDetected = isDeviceNotDetected(outputDeviceStatus);
        try {
            final String decodeString = StringDecoder.decodeString("");
            jsonObject.put(decodeString, deviceNotDetected);
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
    }
    
    public static void putString(final JSONObject jsonObject, final String s) {
        try {
            final String decodeString = StringDecoder.decodeString("");
            jsonObject.put(decodeString, s);
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
    }
    
    public static void putWalkingData(final JSONObject jsonObject, final WalkingCache.InteractionType interactionType) {
        final AdResponse2 a = interactionType.getAdResponse();
        final JSONArray jsonArray = new JSONArray();
        // The ids are copied into a new array in the collection's iteration order.
        final Iterator<String> iterator = interactionType.getIds().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            jsonArray.put(s);
        }
        try {
            // The ids are written first and then three attributes of the AdResponse2. A
            // JSONException partway leaves the earlier keys in place.
            final String decodeString = StringDecoder.decodeString("");
            jsonObject.put(decodeString, jsonArray);
            final String decodeString2 = StringDecoder.decodeString("");
            jsonObject.put(decodeString2, a.getClassName());
            final String decodeString3 = StringDecoder.decodeString("");
            jsonObject.put(decodeString3, a.getPurpose());
            final String decodeString4 = StringDecoder.decodeString("");
            jsonObject.put(decodeString4, a.getDetailedReason());
        }
        catch (JSONException obj) {
            Logger2.logException(StringDecoder.decodeString(""), obj);
        }
    }
    
    /**
     * Immutable pair of dimensions in dp. The constructor takes width first, even though height is
     * declared first.
     */
    public static class DisplaySize
    {
        public final float height;
        public final float width;
        
        public DisplaySize(final float width, final float height) {
            this.width = width;
            this.height = height;
        }
    }
}
