/*
 * Lazily created singleton that looks up a class by name and caches four of its methods, which it
 * invokes without a receiver, each with a Context. Each wrapper checks its Method for null and
 * turns any failure into a default result: an empty string, false, nothing done, or an empty
 * JSONArray.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.common.model.BundleUtils2;

import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * @Title: ReflectionBridge
 */
public class ReflectionBridge {
    public static final String className = StringDecoder.decodeString("");
    public static final int MIN_VERSION = 35;
    private volatile static ReflectionBridge instance;
    public Method setDataMethod;
    public Method listMethod;
    public Method getValueMethod;
    public Method isEnabledMethod;

    /**
     * Lookups run in order, so if one throws, that method and every later one stay null while
     * earlier ones stay set.
     */
    private ReflectionBridge() {
        try {

            Class clazz = Class.forName(StringDecoder.decodeString(""));
            setDataMethod = clazz.getDeclaredMethod(StringDecoder.decodeString(""), Context.class, BundleUtils2.class);
            listMethod = clazz.getDeclaredMethod(StringDecoder.decodeString(""), Context.class);
            getValueMethod = clazz.getDeclaredMethod(StringDecoder.decodeString(""), Context.class, String.class);
            isEnabledMethod = clazz.getDeclaredMethod(StringDecoder.decodeString(""), Context.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static ReflectionBridge getInstance() {
        if (instance == null) {
            synchronized (ReflectionBridge.class) {
                if (instance == null) {
                    instance = new ReflectionBridge();
                }
            }
        }
        return instance;
    }

    public final String getValue(Context context, String key) {
        try {
            if (getValueMethod != null) {
                // A null receiver means the method must be static; a null result makes toString
                // throw, which is caught and yields "".
                Object value = getValueMethod.invoke(null, context, key);
                return value.toString();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    public final boolean isEnabled(Context context, String key) {
        try {
            if (isEnabledMethod != null) {
                Object value = isEnabledMethod.invoke(null, context, key);
                // Unboxing a null or non-Boolean result throws, which is caught and yields false.
                return (boolean) value;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    public final void setValue(Context context, String value) {
        try {
            if (setDataMethod != null) {
                // The string is wrapped in a new BundleUtils2 because the looked-up method takes
                // that type.
                BundleUtils2 item2 = new BundleUtils2();
                item2.value = value;
                setDataMethod.invoke(null, context, item2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final JSONArray getList(Context context) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (listMethod != null) {
                Object value = listMethod.invoke(null, context);
                // The result's text is parsed as a JSON array; if parsing fails, the empty array
                // created above is returned.
                jsonArray = new JSONArray(value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
