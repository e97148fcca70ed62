/*
 * Checks whether one dimension resource, found by a decoded name, type and package, has a positive
 * pixel size. A null context gives false. A missing resource makes getDimensionPixelSize throw
 * Resources.NotFoundException, which is caught and also gives false.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;

public class DimenChecker {

    private static String resourceType = StringDecoder.decodeString("");

    /**
     * 判断上下文资源中指定的尺寸是否大于 0
     *
     * @param context 上下文
     * @return true 尺寸大于 0， false 尺寸不大于 0 或获取失败
     */
    private static boolean hasPixelDimension(Context context) {
        if (context == null) return false;

        try {
            Resources res = context.getResources();
            int resId = res.getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            int size = res.getDimensionPixelSize(resId);
            return size > 0;
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }
}
