/*
 * Ad callbacks for StartScanPage. A result of any kind opens the scan result page. A shown ad
 * sends an analytics event and then schedules the page's exit report. A dismissal does nothing.
 */
package app.splash;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.splash.ex.StartScanPage;

import kotlin.Pair;

/**
 * 闪屏页广告显示回调
 */
public final class AdListener2 extends GlobalAdManager.ShowListener {
    public final StartScanPage page;
    public final GlobalAdManager.CachedAd adConfig;

    public AdListener2(GlobalAdManager.CachedAd config, StartScanPage page) {
        this.adConfig = config;
        this.page = page;

    }

    @Override
    public final void onAdResult(boolean isOk) {
        // The page opens whether isOk is true or false.
        this.page.openScanResultPage();
    }

    @Override
    public final void onAdShown() {
        PhoneManagerProAnalytics analytics = PhoneManagerProAnalytics.instance;
        String eventId = StringDecoder.decodeString("");
        Pair[] params = new Pair[2];
        // The first parameter carries the ad scene's value.
        params[0] = new Pair(StringDecoder.decodeString(""), this.adConfig.scene.value);

        String scene;
        // The second parameter's value depends on whether the scene is SPLASH or SPLASH_RESUME, or
        // any other scene.
        if (AdScene.SPLASH != this.adConfig.scene && AdScene.SPLASH_RESUME != this.adConfig.scene) {
            scene = StringDecoder.decodeString("");
        } else {
            scene = StringDecoder.decodeString("");
        }
        params[1] = new Pair(StringDecoder.decodeString(""), scene);
        PhoneManagerProAnalytics.reportInEvent(analytics, eventId, kotlin.collections.MapsKt.mapOf(params));
        // reportExit runs on the main thread half a second after the event is sent, whichever
        // thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(this.page::reportExit, 500L);

    }

    @Override
    public final void onAdDismissed() {
    }
}
