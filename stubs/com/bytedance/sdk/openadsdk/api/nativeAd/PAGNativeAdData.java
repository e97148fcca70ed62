// Stand-in for the Pangle SDK API (not served by the registry): only the members the app calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The placeholder's assets: the word "Ad" and a solid-colour media view. */
public class PAGNativeAdData {
    private final Context context;

    PAGNativeAdData(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "Ad";
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem();
    }

    public View getMediaView() {
        if (context == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        return view;
    }

    public View getAdLogoView() {
        return null;
    }
}
