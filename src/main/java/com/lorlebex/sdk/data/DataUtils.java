/*
 * Static helpers that read and write typed values in one private SharedPreferences file whose name
 * comes from StringDecoder, so every key shares that file. Getters return defValue when the key is
 * absent. Savers open an editor, put one value and call commit, which writes synchronously on the
 * caller's thread. Region is stored as an int under its own key, and saveRegionValue and
 * getRegionValue map it to and from codes 1 and 2, with any other code meaning INTL.
 */
package com.lorlebex.sdk.data;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtils {

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        // Mode 0 is MODE_PRIVATE. Reading a key stored with a different type throws
        // ClassCastException rather than returning defValue.
        return context.getSharedPreferences(StringDecoder.decode(""), 0)
                .getBoolean(key, defValue);
    }

    public static float getFloatValue(Context context, String key, float defValue) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0).getFloat(key,
                defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0).getInt(key,
                defValue);
    }

    public static long getLongValue(Context context, String key, long defValue) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0).getLong(key,
                defValue);
    }



    public static Region getRegionValue(Context context, int defCode) {

        // defCode is used only when the key is absent; for example, no stored value and defCode 2
        // gives BAIDU.
        int code = getIntValue(context, StringDecoder.decode(""), defCode);

        if (code == 1) {
            return Region.CHN;
        } else if (code == 2) {
            return Region.BAIDU;
        } else {
            return Region.INTL;
        }
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(StringDecoder.decode(""), 0).getString(key,
                defValue);
    }

    public static void saveBooleanValue(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoder.decode(""), 0).edit();
        editor.putBoolean(key, value);
        // commit blocks until the write finishes, so a read right after sees the new value.
        editor.commit();
    }

    /**
     * value is a boxed Float, so a null argument throws NullPointerException on unboxing.
     */
    public static void saveFloatValue(Context context, String key, Float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoder.decode(""), 0).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void saveIntValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoder.decode(""), 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveLongValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoder.decode(""), 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }





    public static void saveRegionValue(Context context, Region region) {
        // INTL and a null region both save 0, which getRegionValue reads back as INTL.
        int code = 0;
        if(Region.CHN == region){
            code = 1;
        }else if(Region.BAIDU == region){
            code = 2;
        }
        saveIntValue(context, StringDecoder.decode(""), code);
    }




    public static void saveStringValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoder.decode(""), 0).edit();
        // Storing a null string through putString is treated as removing the key, so a later read
        // returns defValue.
        editor.putString(key, value);
        editor.commit();
    }
}
