// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATSDK;

/** The placeholder's assets: the word "Ad" and a solid-colour media view. */
public class ATNativeMaterial {
    private final Context context;

    ATNativeMaterial(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "Ad";
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView() {
        return ATSDK.stubPlaceholder(context);
    }

    public String getMainImageUrl() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }
}
