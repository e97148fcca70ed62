/*
 * Parses a placement configuration from a JSON string into the setters inherited from BaseConfig,
 * plus this class's own priority field. fromJson is the entry point: it reads each key through a
 * decoded key text and falls back either on org.json defaults or on explicit values when a key is
 * absent. A malformed string is reported only by printing its stack trace.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlacementConfig extends BaseConfig {
    /**
     * Read with the one-argument optInt, so a missing or non-numeric value gives 0.
     */
    public int priority;

    /**
     * A null or empty string returns a config on which no setter was called, leaving every field
     * at its initial value.
     */
    public static PlacementConfig fromJson(String str) {
        PlacementConfig placementConfig = new PlacementConfig();
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Keys read without a has() check fall back on the optInt, optLong or optString
                // defaults, so a missing key sets 0, 0L or an empty string instead of keeping the
                // earlier value.
                placementConfig.setShowType(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setAutoRefresh(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setRefreshInterval(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setCountdown(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setCanSkip(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setSkipTime(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setOrientation(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setShowDelay(jSONObject.optLong(StringDecoder.decodeString("")));
                placementConfig.setClickMode(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setCloseDelay(jSONObject.optLong(StringDecoder.decodeString("")));
                placementConfig.setMuteMode(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setVideoMode(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setExtraInfo(jSONObject.optString(StringDecoder.decodeString("")));
                placementConfig.setStoreMode(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setEndCardMode(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setCloseButtonPosition(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setCloseButtonSize(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setTemplateName(jSONObject.optString(StringDecoder.decodeString("")));
                placementConfig.priority = jSONObject.optInt(StringDecoder.decodeString(""));
                placementConfig.setPreloadDelay(jSONObject.optLong(StringDecoder.decodeString("")));
                placementConfig.setAutoPlay(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setLoopPlay(jSONObject.optInt(StringDecoder.decodeString("")));
                placementConfig.setSwipeMode(jSONObject.optInt(StringDecoder.decodeString("")));
                // From here on, a has() guard lets an absent key leave the field as it was; a
                // present but non-numeric value still yields 0, because optInt falls back on 0
                // when conversion fails.
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setShakeMode(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setShakeStrength(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setShakeDuration(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setShakeAngle(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setSlideMode(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setClickAreaMode(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setClickAreaSize(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setFullScreenClick(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setBannerClick(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setImageClick(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setTitleClick(jSONObject.optInt(StringDecoder.decodeString("")));
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setRewardDelay(jSONObject.optLong(StringDecoder.decodeString("")));
                }
                // Unlike the guarded keys above, these supply an explicit default when the key is
                // absent. The guard checks only presence, so a key holding the text "abc" gives 0
                // here, not 3600000.
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setCacheDuration(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setCacheDuration(3600000);
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setRetryCount(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setRetryCount(1);
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setLoadMode(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setLoadMode(1);
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setRenderMode(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setRenderMode(2);
                }
                // The two-argument optInt returns -1 only when the key is absent or cannot be
                // converted, so a stored 0 stays 0.
                placementConfig.setMaxShowCount(jSONObject.optInt(StringDecoder.decodeString(""), -1));
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setVolume(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setVolume(100);
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setAdChoicesPosition(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setAdChoicesPosition(0);
                }
                if (jSONObject.has(StringDecoder.decodeString(""))) {
                    placementConfig.setDownloadConfirm(jSONObject.optInt(StringDecoder.decodeString("")));
                } else {
                    placementConfig.setDownloadConfirm(2);
                }
                // Each flag is true only for the value 1; the fallback of 2 makes a missing key
                // read false, as do 0 and any other number.
                placementConfig.setShowProgress(jSONObject.optInt(StringDecoder.decodeString(""), 2) == 1);
                placementConfig.setShowTimer(jSONObject.optInt(StringDecoder.decodeString(""), 2) == 1);
                placementConfig.setShowClose(jSONObject.optInt(StringDecoder.decodeString(""), 2) == 1);
                // The four timeouts default to 5000 through optLong's fallback, which also applies
                // when the stored value cannot be read as a number.
                placementConfig.setLoadTimeout(jSONObject.optLong(StringDecoder.decodeString(""), 5000L));
                placementConfig.setRenderTimeout(jSONObject.optLong(StringDecoder.decodeString(""), 5000L));
                placementConfig.setPlayTimeout(jSONObject.optLong(StringDecoder.decodeString(""), 5000L));
                placementConfig.setClickTimeout(jSONObject.optLong(StringDecoder.decodeString(""), 5000L));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return placementConfig;
    }

    private void setPriority(int i) {
        this.priority = i;
    }

    public final int getPriority() {
        return this.priority;
    }
}
