/*
 * Pairs a custom template ad's loaded listener with an optional click listener, plus a mutable
 * holder slot that the constructor leaves null.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/**
 * Holds the load and click listeners of a {@link NativeCustomTemplateAd}.
 */
public final class CustomTemplateListeners {
    
    public final NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener templateListener;
    @Nullable
    public final NativeCustomTemplateAd.OnCustomClickListener clickListener;
    /**
     * The only non-final field, so it starts null and is assigned after construction.
     */
    @Nullable
    public AdHolder holder;
    
    public CustomTemplateListeners(final NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener templateListener, @Nullable final NativeCustomTemplateAd.OnCustomClickListener clickListener) {
        this.templateListener = templateListener;
        this.clickListener = clickListener;
    }
}
