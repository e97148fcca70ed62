/*
 * Typed wrappers over two SharedPreferences files whose names are decoded at runtime. getValue,
 * putValue, removeLocal and removeLocalAll use the local file; putValueApply, getValueGlobal,
 * removeGlobal and clearGlobal use the global one. Each getter picks its typed accessor by
 * comparing the simple class name of the default value against decoded type names, so the
 * default's runtime type decides how a key is read; each putter does the same with the value.
 * Writes go through apply, except clearGlobal, which commits.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.expressad.foundation.sdk.AppInfo2;

public final class SpHelper
{
  public static final String SP_NAME = StringDecoder.decodeString("");
  public static final String SP_NAME_GLOBAL = StringDecoder.decodeString("");
  private static final String SP_NAME_LOCAL = StringDecoder.decodeString("");

  /**
   * A null context returns defObject untouched. When the default's simple class name matches none
   * of the five decoded names, nothing is read and defObject is returned unchanged.
   */
  public static Object getValue(Context context, String key, Object defObject) {
    Object value = null;
    if (context == null) {
      return defObject;
    }
    String defType = "";
    if (defObject != null) {
      defType = defObject.getClass().getSimpleName();
    }
    // Mode 0 is Context.MODE_PRIVATE; reads open the file on the given context and writes go
    // through its application context, and both reach the same per-app file.
    SharedPreferences sp = context.getSharedPreferences(SP_NAME_LOCAL, 0);
    // Each branch casts the default to the type it reads; if the key holds a value of another
    // type, SharedPreferences throws ClassCastException, which this method does not catch.
    if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getString(key, (String) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getInt(key, (Integer) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getBoolean(key, (Boolean) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getFloat(key, (Float) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getLong(key, (Long) defObject);
    } else {
      value = defObject;
    }
    return value;
  }

  /**
   * The value must be non-null because its class is read first; a type matching no branch writes
   * nothing, but apply still runs on the empty edit.
   */
  private static void putValueApply(Context context, String key, Object value) {
    String type = value.getClass().getSimpleName();
    SharedPreferences.Editor editor =
        context.getApplicationContext().getSharedPreferences(SP_NAME_GLOBAL, 0).edit();
    if (StringDecoder.decodeString("").equals(type)) {
      editor.putString(key, (String) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putInt(key, (Integer) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putBoolean(key, (Boolean) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putFloat(key, (Float) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putLong(key, (Long) value);
    }
    editor.apply();
  }

  /**
   * Global-file counterpart of getValue, but without the null-context guard, so context must be
   * non-null.
   */
  private static Object getValueGlobal(Context context, String key, Object defObject) {
    Object value = null;
    String defType = "";
    if (defObject != null) {
      defType = defObject.getClass().getSimpleName();
    }
    SharedPreferences sp = context.getSharedPreferences(SP_NAME_GLOBAL, 0);
    if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getString(key, (String) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getInt(key, (Integer) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getBoolean(key, (Boolean) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getFloat(key, (Float) defObject);
    } else if (StringDecoder.decodeString("").equals(defType)) {
      value = sp.getLong(key, (Long) defObject);
    } else {
      value = defObject;
    }
    return value;
  }

  /**
   * Takes its context from AppInfo2 rather than a parameter, so AppInfo2 must already hold a
   * context.
   */
  private static void removeGlobal(String key) {
    SharedPreferences.Editor editor =
        AppInfo2.getInstance().getContext().getApplicationContext().getSharedPreferences(SP_NAME_GLOBAL,
            0).edit();
    editor.remove(key);
    editor.apply();
  }

  private static void clearGlobal() {
    SharedPreferences.Editor editor =
        AppInfo2.getInstance().getContext().getApplicationContext().getSharedPreferences(SP_NAME_GLOBAL,
            0).edit();
    editor.clear();
    // commit writes synchronously and blocks the caller, unlike the apply calls elsewhere in this
    // class.
    editor.commit();
  }

  public static void putValue(Context context, String key, Object value) {
    // The value's class is read before context is checked, so value must be non-null even when
    // context is null; a null context then returns without writing.
    String type = value.getClass().getSimpleName();
    if (context == null) {
      return;
    }
    SharedPreferences.Editor editor =
        context.getApplicationContext().getSharedPreferences(SP_NAME_LOCAL, 0).edit();
    if (StringDecoder.decodeString("").equals(type)) {
      editor.putString(key, (String) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putInt(key, (Integer) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putBoolean(key, (Boolean) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putFloat(key, (Float) value);
    } else if (StringDecoder.decodeString("").equals(type)) {
      editor.putLong(key, (Long) value);
    }
    editor.apply();
  }

  private static void removeLocal(Context context, String key) {
    SharedPreferences.Editor editor =
        context.getApplicationContext().getSharedPreferences(SP_NAME_LOCAL, 0).edit();
    editor.remove(key);
    editor.apply();
  }

  /**
   * All keys are removed in one editor and applied once; with no keys, an empty edit is applied.
   */
  private static void removeLocalAll(Context context, String... keys) {
    SharedPreferences.Editor editor =
        context.getApplicationContext().getSharedPreferences(SP_NAME_LOCAL, 0).edit();
    for (String key : keys) {
      editor.remove(key);
    }
    editor.apply();
  }
}
