// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ATSDK {
    /** Loads fail while this system property is "true". */
    public static final String FAIL_PROPERTY = "stub.ads.fail";

    public static void init(Context context, String appId, String appKey) {
        com.anythink.core.common.config.n_2.a().context = context.getApplicationContext();
    }

    // The stand-in's own helpers
    public static boolean stubFailing() {
        return Boolean.getBoolean(FAIL_PROPERTY);
    }

    public static void stubPost(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static View stubPlaceholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        return view;
    }
}
