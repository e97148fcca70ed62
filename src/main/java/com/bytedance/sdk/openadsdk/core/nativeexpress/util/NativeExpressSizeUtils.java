/*
 * Computes a width and height pair for a window, ordered to match the requested orientation.
 * getScreenSize measures the decor view minus padding and passes both sides through
 * ScreenUtils.dpToPx. When either side comes out below 10, it switches to getAdjustedSize, which
 * starts from the real screen dimensions and takes off the status bar height. The pair is then
 * sorted so that portrait puts the smaller value first and any other orientation puts the larger
 * value first.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;

public class NativeExpressSizeUtils {
    @NonNull
    public static Pair<Float, Float> getScreenSize(Window window, int orientation) {
        float[] size = new float[2];
        View decorView = window.getDecorView();

        // Subtracts twice the left padding and twice the top padding; right and bottom padding are
        // not read.
        size[0] = decorView.getWidth() - decorView.getPaddingLeft() * 2;
        size[1] = decorView.getHeight() - decorView.getPaddingTop() * 2;
        size[0] = ScreenUtils.dpToPx(window.getContext(), size[0]);
        size[1] = ScreenUtils.dpToPx(window.getContext(), size[1]);

        // A side under 10, such as the 0 a decor view reports before layout, triggers the
        // screen-based fallback.
        if (size[0] < 10 || size[1] < 10) {
            Logger2.debug(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
            );

            int dpStatusBarHeight = ScreenUtils.dpToPx(window.getContext(), ScreenUtils.getStatusBarHeight());
            size = getAdjustedSize(window.getContext(), dpStatusBarHeight, orientation);
        }

        // Sorting after the fallback makes the result follow the orientation; a 1080x1920
        // measurement in landscape returns (1920, 1080).
        float maxSize = Math.max(size[0], size[1]);
        float minSize = Math.min(size[0], size[1]);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            size[0] = minSize;
            size[1] = maxSize;
        } else {
            size[0] = maxSize;
            size[1] = minSize;
        }

        return new Pair<>(size[0], size[1]);
    }

    public static float getHeightDp(Context context) {
        return ScreenUtils.dpToPx(context, ScreenUtils.getRealScreenWidth(context));
    }

    /**
     * Swaps the two screen values so portrait has width at least height and other orientations the
     * reverse, then subtracts status from that larger side. It returns {height, width}. For
     * example, portrait with 1080 and 2340 and a status of 60 swaps, then gives {1080, 2280}.
     */
    private static float[] getAdjustedSize(Context context, int status, int orientation) {
        float width = getWidthDp(context);
        float height = getHeightDp(context);

        if ((orientation == Configuration.ORIENTATION_PORTRAIT) != (width > height)) {
            // Swaps width and height by arithmetic, without a temporary variable.
            width = width + height;
            height = width - height;
            width = width - height;
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = width - status;
        } else {
            height = height - status;
        }

        return new float[]{height, width};
    }

    public static float getWidthDp(Context context) {
        return ScreenUtils.dpToPx(context, ScreenUtils.getRealScreenHeight(context));
    }
}
