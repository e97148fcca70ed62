/*
 * Builds and compares the JSON payloads that describe ad views, the screen and output-device
 * state. The put helpers each write fields into a caller's JSONObject and log a JSONException
 * instead of throwing it, and pixel values are turned into dp by dividing by density. init must
 * receive a Context before screen sizes are real: until then density comes from system resources
 * and the screen size is 0 by 0. equalJsonObjects compares two payloads group by group, recursing
 * into a nested object array.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;
import com.iab.omid.library.mmadbridge.internal.ViewabilityStats;
import com.iab.omid.library.mmadbridge.walking.ViewWalker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    /**
     * Set only by init; while it is null, getScreenSize returns zeros.
     */
    private static WindowManager windowManager;
    /**
     * The four decoded keys whose double values equalDoubleFields compares.
     */
    private static String[] keys = new String[]{
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };

    /**
     * Taken from system display metrics when the class loads, then replaced by the Context's
     * metrics in init.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static class ScreenSize {
        public final float width;
        public final float height;

        public ScreenSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }


    /**
     * Integer pixels divided by the float density, for example 300 px at density 2.0 gives 150.0
     * dp.
     */
    public static float pxToDp(int px) {
        return px / density;
    }

    /**
     * The JSONObject argument is not read; the size is the display's real size in pixels,
     * converted to dp.
     */
    private static ScreenSize getScreenSize(JSONObject juice) {
        float width = 0;
        float height = 0;
        if (windowManager != null) {
            Point point = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(point);
            width = pxToDp(point.x);
            height = pxToDp(point.y);
        }
        ScreenSize size = new ScreenSize(width, height);

        return size;
    }

    /**
     * All four values go through pxToDp, so x = 90 at density 3.0 is stored as 30.0.
     */
    public static JSONObject rectToJson(int x, int y, int width, int height) {
        JSONObject juice = new JSONObject();
        try {
            juice.put(StringDecoder.decodeString(""), pxToDp(x));
            juice.put(StringDecoder.decodeString(""), pxToDp(y));
            juice.put(StringDecoder.decodeString(""), pxToDp(width));
            juice.put(StringDecoder.decodeString(""), pxToDp(height));
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
        return juice;
    }

    /**
     * A null context leaves both density and windowManager as they were.
     */
    public static void init(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decodeString(""));
        }
    }

    /**
     * Stores true only for NOT_DETECTED and false for every other status.
     */
    public static void putOutputDeviceStatus(JSONObject juice, OutputDeviceStatus status) {
        boolean bol = isNotDetected(status);
        try {
            juice.put(StringDecoder.decodeString(""), bol);
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * The ids are copied into a new array in the order the walk result returns them, then stored
     * together with the stats' label, category and detail.
     */
    public static void putWalkResult(JSONObject juice, ViewWalker.WalkResult walkResult) {
        ViewabilityStats stats = walkResult.getStats();
        JSONArray array = new JSONArray();
        for (String id : walkResult.getIds()) {
            array.put(id);
        }
        try {
            juice.put(StringDecoder.decodeString(""), array);
            juice.put(StringDecoder.decodeString(""), stats.getLabel());
            juice.put(StringDecoder.decodeString(""), stats.getCategory());
            juice.put(StringDecoder.decodeString(""), stats.getDetail());
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
    }

    public static void putBoolean(JSONObject juice, Boolean value) {
        try {
            juice.put(StringDecoder.decodeString(""), value);
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
    }

    public static void putString(JSONObject juice, String value) {
        try {
            juice.put(StringDecoder.decodeString(""), value);
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
    }

    /**
     * NullPointerException is caught along with JSONException, and the key is built into the
     * logged message, so a failed put never stops the caller.
     */
    public static void putValue(JSONObject juice, String key, Object value) {
        try {
            juice.put(key, value);
        } catch (NullPointerException | JSONException e) {
            DebugLog.logError(StringDecoder.decodeString("") + key +
                    StringDecoder.decodeString(""), e);
        }
    }

    /**
     * The array is created and stored on first use, so repeated calls add to the same array;
     * optJSONArray also yields null when the key holds a non-array, which is then replaced.
     */
    public static void appendToArray(JSONObject some_record, JSONObject item) {
         try {
             JSONArray items = some_record.optJSONArray(StringDecoder.decodeString(""));
             if(items == null) {
                 items = new JSONArray();
                 some_record.put(StringDecoder.decodeString(""), items);
             }
             items.put(item);
          } catch( JSONException e) { e.printStackTrace(); }

    }

            private static boolean isNotDetected(OutputDeviceStatus status) {
        boolean result;
        switch (status) {
            case NOT_DETECTED:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

                /**
                 * Two nulls count as equal and exactly one null as unequal; otherwise only the
                 * lengths are compared, not the contents.
                 */
                private static boolean areArraysSameLength(JSONArray arr1, JSONArray arr2) {
        boolean result;
        if(arr1 == null && arr2 == null) {
            result = true;
        } else if( arr1 == null || arr2 == null) {
            result = false;
        } else if(arr1.length() != arr2.length()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Width and height are in dp, and both are 0 until init has supplied a WindowManager.
     */
    public static void putScreenSize(JSONObject juice) {
        ScreenSize screenSize = getScreenSize(juice);
        try {
            juice.put(StringDecoder.decodeString(""), screenSize.width);
            juice.put(StringDecoder.decodeString(""), screenSize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

                    public static void putStringField(JSONObject juice, String value) {
        try {
            juice.put(StringDecoder.decodeString(""), value);
        } catch (JSONException e) {
            DebugLog.logError(StringDecoder.decodeString(""), e);
        }
    }

                        /**
                         * Elements are compared pairwise through equalJsonObjects; optJSONObject
                         * gives null for a non-object element, and two nulls at the same index
                         * match.
                         */
                        private static boolean equalObjectArrays(JSONObject juice1, JSONObject juice2) {
        JSONArray array1 = juice1.optJSONArray(StringDecoder.decodeString(""));
        JSONArray array2 = juice2.optJSONArray(StringDecoder.decodeString(""));
        boolean result;
        if(array1 == null && array2 == null) {
            result = true;
        } else if(!areArraysSameLength(array1, array2)) {
            result = false;
        } else {
            result = true;
            int i = 0;
            for(; i < array1.length() ; i++) {
                 JSONObject ob1 = array1.optJSONObject(i);
                 JSONObject ob2 = array2.optJSONObject(i);
                 if (!equalJsonObjects(ob1,ob2)){
                     result = false;
                     break;
                 }
            }
        }
        return result;
    }

                            /**
                             * optString defaults to "", so an element that is missing or null
                             * reads as "" when compared.
                             */
                            private static boolean equalStringArrays(JSONObject juice1, JSONObject juice2) {
        JSONArray array1 = juice1.optJSONArray(StringDecoder.decodeString(""));
        JSONArray array2 = juice2.optJSONArray(StringDecoder.decodeString(""));
        boolean result;
        if(array1 == null && array2 == null) {
            result = true;
        } else if(!areArraysSameLength(array1, array2)) {
            result = false;
        } else {
            result = true;
            int i = 0;
            for(; i < array1.length() ; i++) {
                String item1 = array1.optString(i,"");
                String item2 = array2.optString(i,"");
                if(!item1.equals(item2)) {
                   result = false;
                   break;
               }
            }
        }
        return result;
    }

                                /**
                                 * optBoolean reads a missing key as false, so a missing field and
                                 * a false field compare equal.
                                 */
                                private static boolean equalBooleanFieldA(JSONObject juice1, JSONObject juice2) {
        Boolean boolValue1 = juice1.optBoolean(StringDecoder.decodeString(""));
        Boolean boolValue2 = juice2.optBoolean(StringDecoder.decodeString(""));
        boolean result = boolValue1.equals(boolValue2);
        return result;
    }

                                    private static boolean equalBooleanFieldB(JSONObject juice1, JSONObject juice2) {
        Boolean boolValue1 = juice1.optBoolean(StringDecoder.decodeString(""));
        Boolean boolValue2 = juice2.optBoolean(StringDecoder.decodeString(""));
        boolean result = boolValue1.equals(boolValue2);
        return result;
    }

                                        /**
                                         * optDouble yields NaN for a missing key, and NaN != NaN
                                         * is true, so a key that is absent from both objects makes
                                         * this return false.
                                         */
                                        private static boolean equalDoubleFields(JSONObject juice1, JSONObject juice2) {
        boolean result = true;
        for(String b : keys) {
           if(juice1.optDouble(b) != juice2.optDouble(b)){
               result = false;
               break;
           }
        }
        return result;
    }

                                            /**
                                             * Missing keys read as "", so a missing field equals
                                             * an empty string.
                                             */
                                            private static boolean equalStringField(JSONObject juice1, JSONObject juice2) {
        String b = juice1.optString(StringDecoder.decodeString(""), "");

        return b.equals(juice2.optString(StringDecoder.decodeString(""),""));
    }

                                                /**
                                                 * Checks stop at the first mismatch, in this order:
                                                 * doubles, string, the two booleans, string array,
                                                 * object array. Only these fields are examined, so
                                                 * two objects that differ only in other keys are
                                                 * equal.
                                                 */
                                                public static boolean equalJsonObjects(@NonNull JSONObject juice1, @Nullable JSONObject juice2) {
        boolean result;
        if(juice1 == null && juice2 == null) {
            result = true;
        } else if(juice1 == null || juice2 == null) {
            result = false;
        } else if(!equalDoubleFields(juice1,juice2)) {
           result = false;
        } else if(!equalStringField(juice1,juice2)) {
            result = false;
        } else if(!equalBooleanFieldB(juice1,juice2)) {
            result = false;
        } else if(!equalBooleanFieldA(juice1,juice2)) {
            result = false;
        } else if(!equalStringArrays(juice1,juice2)) {
            result = false;
        } else if(!equalObjectArrays(juice1,juice2)) {
            result = false;
        } else {
          result = true;
        }
        return result;
    }
}
