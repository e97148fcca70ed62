/*
 * Converts pixel values to density-independent units using the metrics of the default display,
 * which is obtained from the window service.
 */
package com.mbridge.msdk.dycreator.attrs;

import app.measurement.StringDecoder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {

    public static int pxToDp(Context mContext, float pxValue) {
        final float scale = getDisplayMetrics(mContext).density;
        // Adding 0.5 before truncation rounds to nearest: 44 px at density 3.0 is 14.67, plus 0.5
        // gives 15.17, returned as 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        Display display = ((WindowManager) mContext.getSystemService(StringDecoder.decode("rePdlOPY")))
                .getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        return metric;
    }
}
