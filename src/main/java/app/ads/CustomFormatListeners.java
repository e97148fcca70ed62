/*
 * Carries the loaded listener and an optional click listener for a custom-format native ad. Both
 * listeners are fixed at construction, while the holder field starts null and can be set later.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatListeners {
    public final NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener;
    @Nullable
    public final NativeCustomFormatAd.OnCustomClickListener clickListener;
    @Nullable
    public CustomFormatAdHolder holder;

    public CustomFormatListeners(NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                 @Nullable NativeCustomFormatAd.OnCustomClickListener clickListener) {
        this.loadedListener = loadedListener;
        this.clickListener = clickListener;
    }
}
