/*
 * Static helpers that build and compare JSON descriptions, converting pixel values to
 * density-independent units with the system display density. The put helpers and insetsJson
 * swallow JSON errors, so a failed put simply leaves a key out. appendToArray creates its array on
 * first use. jsonEquals compares four numeric keys, a string, a boolean, a string array and an
 * array of nested objects, recursing into the nested objects. putScreenSize needs windowManager
 * set beforehand; otherwise it records zero width and height.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {
    /**
     * These are the numeric keys that jsonEquals compares with ==.
     */
    public static final String[] KEYS = new String[]{
            Strings.decodeString(""), Strings.decodeString(""),
            Strings.decodeString(""), Strings.decodeString("")
    };
    /**
     * Read once at class load from system resources; later density changes do not update it.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Stays null until code outside this class sets it; putScreenSize checks for that.
     */
    public static WindowManager windowManager;

    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (NullPointerException | JSONException e) {
            // Both exception types are caught, so a failed put leaves the object unchanged and the
            // caller is not told.
            String tag = Strings.decodeString("");
            String err = Strings.decodeString("");
            ErrorReasons.AppUtils.initialize();
        }
    }

    public static void appendToArray(JSONObject jsonObject, JSONObject value) {
        try {
            JSONArray jsonArray;
            // optJSONArray returns null when the key is absent or not an array, so the array is
            // created and stored on first use. Later calls append to that same array.
            if ((jsonArray = jsonObject.optJSONArray(Strings.decodeString(""))) == null) {
                jsonArray = new JSONArray();
                jsonObject.put(Strings.decodeString(""), (Object) jsonArray);
            }
            // Appending after the array is stored is enough, because the object holds a reference
            // to that same JSONArray.
            jsonArray.put((Object) value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonObject1 is annotated NonNull, yet null is handled: two nulls are equal, and one null is
     * not.
     */
    public static boolean jsonEquals(@NonNull JSONObject jsonObject1, @Nullable JSONObject jsonObject2) {
        if (jsonObject1 == null && jsonObject2 == null) {
            return true;
        }
        if (jsonObject1 == null || jsonObject2 == null) {
            return false;
        }
        for (String key : KEYS) {
            // optDouble gives NaN for a missing key, and NaN never equals NaN, so a key missing
            // from both objects makes them unequal.
            double get1 = jsonObject1.optDouble(key);
            if (get1 == jsonObject2.optDouble(key)) continue;
            return false;
        }
        // Missing strings default to empty, so an absent key matches an empty value.
        String get2 = jsonObject1.optString(Strings.decodeString(""), "");
        if (!get2.equals(jsonObject2.optString(Strings.decodeString(""), ""))) {
            return false;
        }
        // optBoolean gives false for a missing key, so absent and false compare as equal.
        Boolean get3 = jsonObject1.optBoolean(Strings.decodeString(""));
        Boolean get4 = jsonObject2.optBoolean(Strings.decodeString(""));
        if (!get3.equals(get4)) {
            return false;
        }
        JSONArray jsonArray1 = jsonObject1.optJSONArray(Strings.decodeString(""));
        JSONArray jsonArray2 = jsonObject2.optJSONArray(Strings.decodeString(""));
        // The string arrays are checked only when at least one side has one; arraysSameShape then
        // requires both to be present with equal length before elements are compared.
        if (jsonArray1 != null || jsonArray2 != null) {
            if (!arraysSameShape(jsonArray1, jsonArray2)) {
                return false;
            }

            for (int key1 = 0; key1 < jsonArray1.length(); ++key1) {
                // Elements are compared as strings, so the number 1 and the string "1" match.
                get2 = jsonArray1.optString(key1, "");
                if (get2.equals(jsonArray2.optString(key1, ""))) continue;
                return false;
            }
        }
        String key = Strings.decodeString("");
        JSONArray jsonObject1_1 = jsonObject1.optJSONArray(key);
        key = Strings.decodeString("");
        JSONArray jsonObject2_1 = jsonObject2.optJSONArray(key);
        // Nested objects are compared pairwise by index with a recursive call. This is the last
        // check, so its outcome is the method's result.
        if (jsonObject1_1 != null || jsonObject2_1 != null) {
            if (arraysSameShape(jsonObject1_1, jsonObject2_1)) {
                for (int key1 = 0; key1 < jsonObject1_1.length(); ++key1) {
                    // optJSONObject gives null for a non-object element, and two nulls at the same
                    // index count as equal.
                    if (!jsonEquals(jsonObject1_1.optJSONObject(key1), jsonObject2_1.optJSONObject(key1))) {
                        return false;
                    }
                }
                return true;
            } else return false;
        }
        return true;
    }

    /**
     * Only presence and length are checked, not contents: [1,2] and [3,4] have the same shape.
     */
    public static boolean arraysSameShape(JSONArray jsonArray1, JSONArray jsonArray2) {
        if (jsonArray1 == null && jsonArray2 == null) {
            return true;
        }
        if (jsonArray1 == null || jsonArray2 == null) {
            return false;
        }
        return jsonArray1.length() == jsonArray2.length();
    }

    /**
     * Each pixel value is divided by density: with density 2.0, an inset of 30 becomes 15.0.
     */
    public static JSONObject insetsJson(int l1, int l2, int l3, int l4) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put(Strings.decodeString(""), (double) ((float) l1 / density));
            json1.put(Strings.decodeString(""), (double) ((float) l2 / density));
            json1.put(Strings.decodeString(""), (double) ((float) l3 / density));
            json1.put(Strings.decodeString(""), (double) ((float) l4 / density));
        } catch (JSONException e) {
            // On error, the object is returned with whatever keys were already put.
            String tag = Strings.decodeString("");
            ErrorReasons.AppUtils.initialize();
        }

        return json1;
    }

    public static void putScreenSize(JSONObject json) {
        // Zeros are recorded when windowManager is unset, so both keys are still written.
        float screenWidth = 0.0F;
        float screenHeight = 0.0F;
        if (windowManager != null) {
            Point screenSize = new Point(0, 0);
            // getRealSize gives the full display size; 1080x2400 pixels at density 2.75 gives
            // about 392.7x872.7.
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            screenWidth = (float)screenSize.x / density;
            screenHeight = (float)screenSize.y / density;
        }

        try {
            json.put(Strings.decodeString(""), (double)screenWidth);
            json.put(Strings.decodeString(""), (double)screenHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the value under one fixed key; a failure is swallowed in the same way as in
     * putSafely.
     */
    public static void putString(JSONObject json, String value) {
        try {
            json.put(Strings.decodeString(""), value);
        } catch (JSONException e) {
            String tag = Strings.decodeString("");
            ErrorReasons.AppUtils.initialize();
        }
    }
}
