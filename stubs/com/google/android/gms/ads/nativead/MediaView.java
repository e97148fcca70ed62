// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.StubAds;

/** The media area: the placeholder (a solid colour and the word "Ad"). */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        addView(StubAds.placeholder(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
