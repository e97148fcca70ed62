/*
 * Builds a placement configuration from a JSON string. Most values go through setters it gets from
 * BaseConfig, and three go into fields of its own. parse never returns null: empty input gives a
 * fresh instance, and a JSONException is printed and swallowed. Some enumerated values are shifted
 * from 1-based to 0-based, with unknown values passed through. Optional keys either keep the
 * instance's initial value or get an explicit default here.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its three fields are written only by parse, through private setters, so other classes can read
 * them but not change them.
 */
public final class PlacementConfig2 extends BaseConfig {
    private int adStyle;
    private int loadMode;
    private int sourceType;
    public static PlacementConfig2 parse(String jsonObject) {
        PlacementConfig2 config = new PlacementConfig2();
        if (TextUtils.isEmpty(jsonObject)) {
            return config;
        }
        try {
            JSONObject js = new JSONObject(jsonObject);
            // optInt yields 0 for a missing or unconvertible key, so each plain read stores 0 when
            // its key is absent.
            config.setAdFormat(js.optInt(StringDecoder.decode("")));
            // 1 and 2 become 0 and 1, other values pass through unchanged
            int type = js.optInt(StringDecoder.decode(""));
            switch (type) {
                case 1:
                    config.setRequestType(0);
                    break;
                case 2:
                    config.setRequestType(1);
                    break;
                default:
                    config.setRequestType(type);
                    break;
            }
            config.setRequestCount(js.optInt(StringDecoder.decode("")));
            // Set only when the key is present, so an absent key keeps the instance's initial
            // cache count instead of forcing 0.
            if (js.has(StringDecoder.decode(""))) {
                config.setCacheCount(js.optInt(StringDecoder.decode("")));
            }
            // Shifts 1 to 0, 2 to 1 and 3 to 2. A missing key reads 0 and passes through, so an
            // absent key and an input of 1 both store 0.
            int format = js.optInt(StringDecoder.decode(""));
            switch (format) {
                case 1:
                    config.setShowType(0);
                    break;
                case 2:
                    config.setShowType(1);
                    break;
                case 3:
                    config.setShowType(2);
                    break;
                default:
                    config.setShowType(format);
                    break;
            }
            // Uses the same shift for 1 and 2. For example, 2 stores 1, 5 stores 5, and an absent
            // key stores 0 just like an input of 1.
            int autoRefresh = js.optInt(StringDecoder.decode(""));
            switch (autoRefresh) {
                case 1:
                    config.setAutoRefresh(0);
                    break;
                case 2:
                    config.setAutoRefresh(1);
                    break;
                default:
                    config.setAutoRefresh(autoRefresh);
                    break;
            }
            config.setRefreshInterval(js.optInt(StringDecoder.decode("")));
            // The shift is applied to the local variable before storing. An input of 1 stores 0, 2
            // stores 1, and any other value, including a missing key's 0, is kept.
            int adStyle = js.optInt(StringDecoder.decode(""));
            switch (adStyle) {
                case 1:
                    adStyle = 0;
                    break;
                case 2:
                    adStyle = 1;
                    break;
                default:
                    break;
            }
            config.setAdStyle(adStyle);
            config.setLoadTimeout(js.optInt(StringDecoder.decode("")));
            config.setLoadFailWaitTime(js.optInt(StringDecoder.decode("")));
            config.setShowLimit(js.optInt(StringDecoder.decode("")));
            config.setLoadMode(js.optInt(StringDecoder.decode("")));
            config.setPacingTime(js.optInt(StringDecoder.decode("")));
            config.setHourlyCap(js.optInt(StringDecoder.decode("")));
            config.setDailyCap(js.optInt(StringDecoder.decode("")));
            config.setWaterfallSize(js.optInt(StringDecoder.decode("")));
            // Read as a long, unlike the neighbouring int values, so values beyond the int range
            // survive.
            config.setUpdateTime(js.optLong(StringDecoder.decode("")));
            config.setParallelCount(js.optInt(StringDecoder.decode("")));
            config.setBidParallelCount(js.optInt(StringDecoder.decode("")));
            config.setHeaderBidding(js.optInt(StringDecoder.decode("")));
            // From here on, guarded keys change a value only when present and leave the instance's
            // initial value otherwise.
            if (js.has(StringDecoder.decode(""))) {
                config.setBidTimeout(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setBidRequestCount(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setBidCacheCount(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setAdxTimeout(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setPreloadCount(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setPreloadInterval(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setPreloadTimeout(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setExtraInfo(js.optString(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setRetryCount(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setRetryInterval(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setCacheExpireTime(js.optLong(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setCallbackMode(js.optInt(StringDecoder.decode("")));
            }
            if (js.has(StringDecoder.decode(""))) {
                config.setClickMode(js.optInt(StringDecoder.decode("")));
            }

            // Unlike the guards above, these keys fall back to explicit values when absent: load
            // strategy 1, show strategy 2, report rate 100, delay 0, priority mode 2, cache on and
            // serial load off.
            if (js.has(StringDecoder.decode(""))) {
                config.setLoadStrategy(js.optInt(StringDecoder.decode("")));
            } else {
                config.setLoadStrategy(1);
            }

            if (js.has(StringDecoder.decode(""))) {
                config.setShowStrategy(js.optInt(StringDecoder.decode("")));
            } else {
                config.setShowStrategy(2);
            }

            // A missing key stores -1 here, where plain reads would store 0.
            config.setMaxShowCount(js.optInt(StringDecoder.decode(""), -1));

            if (js.has(StringDecoder.decode(""))) {
                config.setReportRate(js.optInt(StringDecoder.decode("")));
            } else {
                config.setReportRate(100);
            }

            if (js.has(StringDecoder.decode(""))) {
                config.setDelayTime(js.optInt(StringDecoder.decode("")));
            } else {
                config.setDelayTime(0);
            }

            if (js.has(StringDecoder.decode(""))) {
                config.setPriorityMode(js.optInt(StringDecoder.decode("")));
            } else {
                config.setPriorityMode(2);
            }

            if (js.has(StringDecoder.decode(""))) {
                // When the key is present, only 1 enables caching; 0, 2 or any other number
                // disables it.
                config.setUseCache(js.optInt(StringDecoder.decode("")) == 1);
            } else {
                config.setUseCache(true);
            }

            if (js.has(StringDecoder.decode(""))) {
                config.setSerialLoad(js.optInt(StringDecoder.decode("")) == 1);
            } else {
                config.setSerialLoad(false);
            }
            config.setSourceType(js.optInt(StringDecoder.decode(""), 0));

            // The fallback 2 is not 1, so an absent key leaves these flags false; only an explicit
            // 1 turns one on.
            config.setSkipEnabled(js.optInt(StringDecoder.decode(""), 2) == 1);
            config.setMuteEnabled(js.optInt(StringDecoder.decode(""), 2) == 1);
            config.setCloseEnabled(js.optInt(StringDecoder.decode(""), 2) == 1);

            // Absent keys give 5000, while a present key keeps its own value, even 0.
            config.setLoadTimeoutMillis(js.optLong(StringDecoder.decode(""), 5000L));
            config.setBidTimeoutMillis(js.optLong(StringDecoder.decode(""), 5000L));
            config.setShowTimeoutMillis(js.optLong(StringDecoder.decode(""), 5000L));
            config.setClickTimeoutMillis(js.optLong(StringDecoder.decode(""), 5000L));

        } catch (JSONException e) {
            // The exception is printed and swallowed, so the caller still gets config with
            // whatever was set before the throw.
            e.printStackTrace();
        }
        return config;
    }
    private void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    private void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    private void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns the value as read, with no shift, so 0 means either an absent key or an explicit 0.
     */
    public final int getLoadMode() {
        return loadMode;
    }

    /**
     * Returns the shifted style: 0 for input 1 or an absent key, 1 for input 2, and the input
     * itself otherwise.
     */
    public final int getAdStyle() {
        return adStyle;
    }

    public final int getSourceType() {
        return sourceType;
    }
}
