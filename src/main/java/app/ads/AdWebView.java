/*
 * Contract for the web view that shows an ad: size and layout queries, the hosting activity, video
 * and overlay control, orientation and background changes, assets registered by string key, reload
 * and destroy, and a countdown notification. It also inherits the view-provider and JavaScript
 * event listener contracts.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zza;

public interface AdWebView extends ViewProvider, JsEventListener {
    Context getContext();

    @Nullable
    String getBaseUrl();

    AdSizeKind getAdSize();

    int getWidth();

    int getHeight();

    int getMinHeight();

    @Nullable
    Activity getActivity();

    @Nullable
    zza getAdInfo();

    void setAdState(int i);

    void setVideoController(VideoStateController controller);

    @Nullable
    VideoStateController getVideoState();

    void setShowing(boolean z);

    @Nullable
    ChainedEntry getChain();

    PrimitiveHolder getPrimitives();

    ReporterConfig getReporterConfig();

    String getAdUnitId();

    @Nullable
    OverlayController getOverlay();

    void showInterstitial();

    void setRequestedOrientation(int i);

    void reload();

    void addAsset(String str, AssetEntry asset);

    /**
     * Looks up the asset registered under this key by addAsset; the result may be null.
     */
    @Nullable
    AssetEntry getAssetUrl(String str);

    void setLayoutMode(int i);

    void setBackgroundColor(int i);

    void destroy();

    void notifyCountdown(boolean z, long j);
}
