/*
 * Loads a class named by a decoded string, creates it with its no-argument constructor and invokes
 * its named method that takes a Context. A null context returns at once, and any Throwable is
 * printed and swallowed.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveInit {
    /**
     * initSdk
     *
     * @param context  context
     */
    public static void initSdk(Context context) {
        if (context == null) return;
        try {
            Class<?> aClass = Class.forName(StringDecoder.decodeString(""));
            Object o = aClass.newInstance();
            Method initMethod = aClass.getMethod(StringDecoder.decodeString(""), Context.class);
            initMethod.invoke(o, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void unusedPlaceholder() {
        
    }


}
