// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The stand-in's own helpers: the placeholder view, the failure switch and the posting of callbacks. */
public final class StubAds {
    /** Loads fail while this system property is "true". */
    public static final String FAIL_PROPERTY = "stub.ads.fail";

    public static boolean failing() {
        return Boolean.getBoolean(FAIL_PROPERTY);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        return view;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }

    public static AdValue zeroValue() {
        return new AdValue(0, "USD", 0L);
    }
}
