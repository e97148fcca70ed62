/*
 * Moves reward ad state between the launching intent, the saved instance bundle and a
 * RewardContext, and decides which ad model the screen shows. In multi-process mode the ad travels
 * as JSON in the intent; otherwise it passes through the AdLoaderRegistry singleton, which is
 * cleared once read. On save, the model is kept in a static weak map keyed by its hash code, and
 * the bundle holds only that key, so a recreated screen in the same process can get the same
 * instance back. restoreState reads the intent first and the bundle second, so saved values win.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdLoaderRegistry;
import com.bytedance.sdk.openadsdk.core.model.AdData;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardAdModel;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlaybackContext;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RewardStateStore {
    /**
     * Weak references let an entry go stale once the model is unreachable elsewhere; a stale entry
     * then resolves to null.
     */
    private static final SparseArray<WeakReference<AdModel>> pendingAds = new SparseArray<>();

    public static void restoreState(RewardContext ctx, Intent intent, Bundle savedInstanceState) {
        readIntent(intent, ctx);
        readBundle(savedInstanceState, ctx);
    }

    /**
     * A model saved in the bundle, if still alive, takes precedence over one obtained from the
     * intent or the registry.
     */
    public static AdModel resolveAd(Intent intent, Bundle savedInstanceState, VideoPlaybackContext playbackContext) {
        AdModel adModel = null;
        // Static singletons are not shared between Android processes, so in multi-process mode the
        // ad must arrive serialized in the intent.
        if (MultiProcessUtils.isMultiProcess()) {
            try {
                if (intent != null) {
                    String adStr = intent.getStringExtra(StringDecoder.decodeString(""));
                    if (adStr != null) {
                        // A parse failure is logged and leaves adModel null.
                        adModel = new RewardAdModel(AdData.fromJson(new JSONObject(adStr)));
                    }
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decodeString(""), "", e);
            }
        } else {
            // A ready model is preferred; otherwise one is built from the raw ad data.
            adModel = AdLoaderRegistry.getInstance().getAdModel();
            AdData adData = AdLoaderRegistry.getInstance().getAdData();
            if (adModel == null && adData != null) {
                adModel = new RewardAdModel(adData);
            }
            if (playbackContext != null) {
                playbackContext.restoreFromBundle(savedInstanceState);
            }
            // The registry is cleared after reading, so a second call in the same process finds no
            // registry data.
            AdLoaderRegistry.getInstance().clear();
        }

        if (savedInstanceState != null) {
            try {
                // A missing key makes getInt return 0. A cleared weak reference yields null, and
                // in that case the earlier model is kept.
                WeakReference<AdModel> reference = pendingAds.get(savedInstanceState.getInt(StringDecoder.decodeString("")));
                AdModel savedModel = reference != null ? reference.get() : null;
                if (savedModel != null) {
                    adModel = savedModel;
                }
            } catch (Throwable e) {
                Logger2.error(StringDecoder.decodeString(""), "", e);
            }
        }

        if (adModel != null) {
            // Applied to the resolved model whichever path produced it.
            adModel.updateSource(adModel.getSource(), 7);
        }
        return adModel;
    }

    private static void readIntent(Intent intent, RewardContext ctx) {
        if (intent == null) {
            return;
        }
        // Intent values are set first. When a saved bundle exists, readBundle later overwrites
        // both the state data and slotId.
        ctx.statusCache.setStateData(intent.getStringExtra(StringDecoder.decodeString("")));
        ctx.slotId = intent.getStringExtra(StringDecoder.decodeString(""));
        // True only when the int extra equals 3. A missing extra defaults to 0 and so gives false.
        ctx.isPlayableFromIntent = intent.getIntExtra(StringDecoder.decodeString(""), 0) == 3;
        try {
            String rewardPrice = intent.getStringExtra(StringDecoder.decodeString(""));
            // An empty or missing price leaves the current value, which is null by default. A
            // malformed number throws NumberFormatException, which is logged and also leaves the
            // value unchanged.
            if (!TextUtils.isEmpty(rewardPrice)) {
                ctx.rewardPrice = Double.parseDouble(rewardPrice);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    public static void readBundle(Bundle bundle, RewardContext ctx) {
        if (bundle == null) {
            return;
        }
        ctx.slotId = bundle.getString(StringDecoder.decodeString(""));
        ctx.statusCache.setStateData(bundle.getString(StringDecoder.decodeString("")));
        ctx.isAdDownloadable = bundle.getBoolean(StringDecoder.decodeString(""));
        long videoCompletedTime = bundle.getLong(StringDecoder.decodeString(""));
        // The completed time is applied only when it is positive, so a zero or missing value keeps
        // the countdown's current time.
        if (videoCompletedTime > 0) {
            ctx.statusCache.setCompletedTime(bundle.getLong(StringDecoder.decodeString(""), 0));
        }
        // Restoring through setMuted updates the bottom bar too. A missing key restores false.
        ctx.setMuted(bundle.getBoolean(StringDecoder.decodeString("")));
        try {
            String rewardPrice = bundle.getString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(rewardPrice)) {
                ctx.rewardPrice = Double.parseDouble(rewardPrice);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    public static void saveToBundle(RewardContext ctx, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            AdModel adModel = ctx.adModel;
            // SparseArray.append stores or replaces the entry for this key, and the same key is
            // written to the bundle so resolveAd can find the model again.
            pendingAds.append(adModel.hashCode(), new WeakReference<>(adModel));
            bundle.putInt(StringDecoder.decodeString(""), adModel.hashCode());
            bundle.putString(StringDecoder.decodeString(""), ctx.slotId);
            bundle.putString(StringDecoder.decodeString(""), ctx.statusCache.getStateData());
            bundle.putLong(StringDecoder.decodeString(""), ctx.statusCache.getCompletedTime());
            bundle.putBoolean(StringDecoder.decodeString(""), ctx.isAdDownloadable);
            bundle.putBoolean(StringDecoder.decodeString(""), ctx.muted);
            // A null price is saved as an empty string, which both readers treat as absent.
            bundle.putString(StringDecoder.decodeString(""), ctx.rewardPrice == null ? "" : String.valueOf(ctx.rewardPrice));
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Must run before the screen is started, because it prepares the intent extras or the registry
     * data that resolveAd and readIntent read.
     */
    public static void writeIntent(Intent intent, Activity activity, boolean isFullScreen, String tag, AdData adData, String extraData) {
        int screenOrientation = 0;
        // Without an activity, the intent needs FLAG_ACTIVITY_NEW_TASK to start from a
        // non-activity context, and the orientation stays 0.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            try {
                // Stores the calling activity's display rotation constant, a value from 0 to 3.
                screenOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception e) {
                Logger2.error(StringDecoder.decodeString(""), "", e);
            }
        }

        intent.putExtra(StringDecoder.decodeString(""), screenOrientation);
        if (isFullScreen) {
            intent.putExtra(StringDecoder.decodeString(""), tag);
        }
        if (MultiProcessUtils.isMultiProcess()) {
            intent.putExtra(StringDecoder.decodeString(""), adData.toJson().toString());
            intent.putExtra(StringDecoder.decodeString(""), extraData);
        } else {
            // Clearing first drops any ad left over from an earlier launch before the new data is
            // stored.
            AdLoaderRegistry.getInstance().clear();
            AdLoaderRegistry.getInstance().setAdData(adData);
        }
    }
}
