/*
 * Resolves Android Resources objects and resource identifiers, preferring the package name from
 * AppInfo2 and falling back to the context's own package. It also holds seven decoded string
 * constants. Failures become null for Resources and INVALID_ID for identifiers.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.sdk.AppInfo2;

import android.content.Context;
import android.content.res.Resources;

/**
 * 资源处理类
 */
public final class ResourceUtils {

    private static final String placeholderKey = StringDecoder.decodeString("");

    /** 非法资源 ID */
    public static final int INVALID_ID = -1;

    public static final String DEF_TYPE_1 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_2 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_3 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_4 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_5 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_6 = StringDecoder.decodeString("");

    public static final String DEF_TYPE_7 = StringDecoder.decodeString("");

    /**
     * 获取 Resources
     *
     * @param context 上下文
     * @return Resources
     */
    public static Resources getResources(Context context) {
        // A null context or an exception from getResources returns null.
        if (context != null) {
            try {
                return context.getResources();
            } catch (Exception e) {
                StringDecoder.decodeString("");
                e.getMessage();
            }
        }
        return null;
    }

    /**
     * 根据资源类型获取资源 ID
     *
     * @param context 上下文
     * @param name    资源名
     * @param type    资源类型
     * @return 资源 ID
     */
    public static int getResourceId(Context context, String name, String type) {
        // A failure in AppInfo2 is ignored, and a blank result falls back to the context package.
        // For example, a blank AppInfo2 name and a context package "x" look up in "x". A blank
        // package, a null context or any exception returns -1. getIdentifier itself returns 0 when
        // nothing matches, so callers can see both 0 and -1 for "not found".
        try {
            String pkgName = "";
            try {
                pkgName = AppInfo2.getInstance().getPackageName();
            } catch (Exception ignored) {
            }

            if (StringUtils2.isBlank(pkgName) && context != null) {
                pkgName = context.getPackageName();
            }

            if (StringUtils2.isBlank(pkgName)) return INVALID_ID;

            if (context != null) {
                return context.getResources().getIdentifier(name, type, pkgName);
            }
        } catch (Exception ignored) {
        }
        return INVALID_ID;
    }

}
