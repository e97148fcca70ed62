/*
 * Shows a cached video offer in BaseATActivity. show reads display options from the map and
 * registers a ShowListener in the process-wide ShowListenerRegistry under a fresh key. It then
 * passes that key, with the offer and the unit, in an OfferClickInfo. Events that reach the
 * registered listener are forwarded to the AdShowListener set here, and closing removes the
 * registration. Failures before the activity starts are reported through onShowFailed.
 */
package com.anythink.basead.format;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.anythink.basead.listener.AdClickInfo;
import com.anythink.basead.listener.AdShowListener;
import com.anythink.basead.listener.ShowListenerRegistry;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.KeyValuePair;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.core.basead.click.OfferClickInfo;
import com.anythink.core.common.model.AdUnitInfo;

import java.util.Map;

public class VideoAdFormat extends BaseAdFormat {
    public static final String TAG = "";
    private AdShowListener listener;

    public VideoAdFormat(Context context, AdUnitInfo unitInfo, String placement, boolean autoloadadfirstloaded) {
        super(context, unitInfo, placement, autoloadadfirstloaded);
    }

    @Override
    public final void show(Activity activity, Map<String, Object> map) {
        try {
            // Without a context nothing is registered or started, and only the failure callback
            // runs.
            if (this.appContext == null) {
                if (this.listener != null) {
                    this.listener.onShowFailed(AdConstants.newKeyValuePair(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                }
                return;
            }
            map.get(StringDecoder.decodeString(""));
            // A missing entry or a wrong type throws here, and the catch below reports it as a
            // show failure with the exception message.
            String ct = map.get(StringDecoder.decodeString("")).toString();
            int packageName = (Integer) map.get(StringDecoder.decodeString(""));
            // Made unique per show by appending the current time in milliseconds. For example,
            // unit "u1", placement "p2" and time 123 give "u1p2123".
            String listenerKey = this.placement.unitId + this.placementId + System.currentTimeMillis();
            ShowListenerRegistry.getInstance().register(listenerKey, new ShowListenerRegistry.ShowListener() {
                @Override
                public final void onAdShow() {
                    String tag = TAG;
                    // Each callback looks the listener up again. A later setListener call
                    // therefore takes effect mid-show, and a null listener silences events.
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onAdShow();
                    }
                }

                @Override
                public final void onVideoAdPlayStart() {
                    String tag = TAG;
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onVideoAdPlayStart();
                    }
                }

                @Override
                public final void onVideoAdPlayEnd() {
                    String tag = TAG;
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onVideoAdPlayEnd();
                    }
                }

                @Override
                public final void onAdClosed() {
                    String tag = TAG;
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onAdClosed();
                    }

                    // The entry is removed only after the close has been forwarded.
                    ShowListenerRegistry.getInstance().unregister(listenerKey);
                }

                @Override
                public final void onShowFailed(KeyValuePair error) {
                    String tag = TAG;
                    StringDecoder.decodeString("");
                    error.format();
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onShowFailed(error);
                    }
                }

                @Override
                public final void onAdClick(AdClickInfo adClickInfo) {
                    String tag = TAG;
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onAdClick(adClickInfo);
                    }
                }

                @Override
                public final void onDeeplinkCallback(boolean z) {
                    String tag = TAG;
                    if (getListener(VideoAdFormat.this) != null) {
                        getListener(VideoAdFormat.this).onDeeplinkCallback(z);
                    }
                }

                // Reward events are not forwarded.
                @Override
                public final void onVideoAdReward() {
                }
            });
            // The registry key travels in packageName, the Integer map entry in clickCount and the
            // string entry in clickUrl. position is fixed at 3.
            OfferClickInfo clickInfo = new OfferClickInfo();
            clickInfo.campaign = this.offer;
            clickInfo.packageName = listenerKey;
            clickInfo.position = 3;
            clickInfo.adInfo = this.placement;
            clickInfo.clickCount = packageName;
            clickInfo.clickUrl = ct;
            BaseATActivity.show(activity, clickInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (this.listener != null) {
                this.listener.onShowFailed(AdConstants.newKeyValuePair(StringDecoder.decodeString(""), exception.getMessage()));
            }
        }
    }

    /**
     * Static accessor the anonymous listener uses to read the current listener field.
     */
    public static AdShowListener getListener(VideoAdFormat videoAdFormat) {
        return videoAdFormat.listener;
    }

    public final void setListener(AdShowListener adShowListener) {
        this.listener = adShowListener;
    }
}
