/*
 * Holds ad loader settings in mutable public fields. Callers fill the fields directly, then call
 * build, which checks three required values and passes the whole object to AdConfig.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

import java.util.ArrayList;

import checks.NullChecks;
import text.Strings;

public final class AdLoaderParams {

    public String adUnitId;

    public zzfl adSize;

    public boolean hasAdManagerOptions;

    public ArrayList nativeAdTypes;

    @Nullable public zzcb nativeCallback;

    @Nullable public AdEventRelay nativeCallbackHolder;

    public int retryCount = 1;

    public boolean isLoading = false;

    public NativeAdOptionsParcel adListener;

    public AdManagerAdViewOptions adManagerOptions;

    public PublisherAdViewOptions publisherOptions;

    public zzl adLoader;

    public zzw adRequest;

    public zzq adSizeConfig;

    public zzcf appEventConfig;

    public VideoOptions videoOptions;

    public ArrayList customTemplateIds;

    public final ParamsLock lock = new ParamsLock(0);

    public boolean isInitialized = false;

    /**
     * Fails fast through NullChecks if the ad unit ID, the size config or the loader is null.
     * Every other field, including both nullable native callbacks, may still be null or at its
     * default when AdConfig receives this object.
     */
    public final AdConfig build() {
        NullChecks.checkNotNull(
                this.adUnitId, Strings.decodeString(""));
        NullChecks.checkNotNull(
                this.adSizeConfig, Strings.decodeString(""));
        NullChecks.checkNotNull(
                this.adLoader, Strings.decodeString(""));
        return new AdConfig(this);
    }
}
