/*
 * Tracks per-ad timing windows that decide whether an offer is still inside a load, show or error
 * back-off period. The load and show checks add a per-ad duration from loadTimes or showTimes to a
 * timestamp on the OfferItem and compare the sum with the current clock. The error check needs
 * three inputs: an ErrorRecord stored by recordError, the fail types of the ad source, and
 * durations parsed by parseConfig into frequencyConfig. Until parseConfig has run,
 * isWithinErrorWindow returns false.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.model.OfferItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FrequencyCache {
    //show
    public ConcurrentHashMap<String, Long> showTimes;
    //load
    public ConcurrentHashMap<String, Long> loadTimes;

    /**
     * failed load
     * <ad source id, error record>
     */
    public Map<String, ErrorRecord> failRecords;

    /**
     * Maps an ad type, written as a decimal string, to a map from platform code to a wait in
     * milliseconds that is added to ErrorRecord.timeMillis.
     */
    public Map<String, Map<String, Long>> frequencyConfig;

    private static volatile FrequencyCache sInstance = null;

    public static String sDefaultKey = "";

    private FrequencyCache() {
        showTimes = new ConcurrentHashMap<>();
        loadTimes = new ConcurrentHashMap<>();
        // frequencyConfig is not created here, which is why isWithinErrorWindow checks it for
        // null.
        failRecords = new ConcurrentHashMap<>(5);
    }

    public static FrequencyCache getInstance() {
        if (sInstance == null) {
            synchronized (FrequencyCache.class) {
                if (sInstance == null) {
                    sInstance = new FrequencyCache();
                }
            }
        }
        return sInstance;
    }

    //请求频次控制
    public final boolean isWithinLoadWindow(OfferItem offerItem) {

        // Offers with playable flag 7, and offers whose last update time is 0, are never treated
        // as inside the load window.
        if (offerItem.getPlayableFlag() == 7) {
            return false;
        }

        if (offerItem.getLastUpdateTime() == 0) {
            return false;
        }

        // An ad with no loadTimes entry gets a window of 0. Example: last update 10,000 and an
        // entry of 5,000 give 15,000, which is inside the window at now 14,000 but not at 16,000.
        long loadTime = 0;

        if (loadTimes.get(offerItem.getAdId()) != null) {
            loadTime = loadTimes.get(offerItem.getAdId());
        }

        if (offerItem.getLastUpdateTime() + loadTime >= System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    private void putLoadTime(String adId, long DateTime) {
        this.loadTimes.put(adId, DateTime);
    }

    //请求频次控制
    public final boolean isWithinShowWindow(OfferItem offerItem) {
        // Same rule as the load window, using getLoadTime() and showTimes; a missing showTimes
        // entry means a window of zero width.
        if (offerItem.getLoadTime() == 0) {
            return false;
        }
        long showTime = 0;
        if (showTimes.get(offerItem.getAdId()) != null) {
            showTime = showTimes.get(offerItem.getAdId());
        }

        if (offerItem.getLoadTime() + showTime >= System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    public final void putShowTime(String adId, long time) {
        this.showTimes.put(adId, time);
    }

    public final void parseConfig(String config) {

        // Each call replaces the map before parsing, so input that fails to parse leaves an empty
        // map rather than the previous configuration. For example, {"2":{"p":3000}} yields "2"
        // mapped to {"p" mapped to 3000}.
        frequencyConfig = new ConcurrentHashMap<>(3);

        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator<String> common = jsonObject.keys();
            while (common.hasNext()) {
                try {
                    String key = common.next();
                    // optJSONObject returns null for a non-object value. The resulting exception
                    // is caught below, so that key is skipped. A child that getLong cannot read is
                    // dropped while its siblings are kept.
                    JSONObject value = jsonObject.optJSONObject(key);
                    Map<String, Long> map = new HashMap<>(3);
                    Iterator<String> commonChild = value.keys();
                    while (commonChild.hasNext()) {
                        try {
                            String k = commonChild.next();
                            map.put(k, value.getLong(k));
                        } catch (Throwable e) {

                        }
                    }
                    frequencyConfig.put(key, map);
                } catch (Throwable e) {

                }
            }
        } catch (Throwable e) {
        }
    }

    public final void recordError(String key, long time, AdError error) {

        // Only errors whose code equals this one decoded value are recorded; every other error
        // leaves failRecords unchanged.
        if (!TextUtils.equals(error.getCode(), StringDecoder.decodeString(""))) {
            return;
        }

        // An existing record is reused and overwritten, so each key keeps only its latest platform
        // code and time.
        ErrorRecord record = failRecords.get(key);
        if (record == null) {
            record = new ErrorRecord();
        }
        record.platformCode = error.getPlatformCode();
        record.timeMillis = time;

        failRecords.put(key, record);
    }

    public final boolean isWithinErrorWindow(int errorCode, AdSourceConfig adSourceConfig, OfferItem offer) {

        if (frequencyConfig == null) {
            return false;
        }

        List<Integer> list = adSourceConfig.getFailTypes();

        // getFailTypes() must return a non-null list; an empty list turns off the error window for
        // this source.
        if (list.size() == 0) {
            return false;
        }

        String adsourceId = offer.getAdId();
        ErrorRecord record = failRecords.get(adsourceId);

        if (record == null) {
            return false;
        }

        // map the error code to the fail type listed in the ad source config
        int errorType;
        // Codes 1 and 3 to 7 map to fail type 3, code 8 maps to type 2, and any other code,
        // including 0 and 2, maps to type 1. For example, errorCode 5 counts only if the source
        // lists 3.
        switch (errorCode) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                errorType = 3;
            }
            break;
            case 8: {
                errorType = 2;
            }
            break;
            default: {
                errorType = 1;
            }
            break;
        }

        if (!list.contains(errorType)) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return false;
        } else {

            int adType = offer.getAdType();

            // The wait is found by the offer's ad type as a string, matching the keys stored by
            // parseConfig, and then by the platform code last recorded for this ad.
            Map<String, Long> configMap = frequencyConfig.get(String.valueOf(adType));

            if (configMap == null) {
                return false;
            }

            Long waitTime = configMap.get(record.platformCode);

            if (waitTime == null) { //not this platform code

                return false;
            }

            // The offer stays inside the window while record time plus wait is at or after now.
            // For example, a record at 1,000 with a wait of 500 holds until the clock passes
            // 1,500.
            return waitTime + record.timeMillis >= System.currentTimeMillis();
        }
    }

    /**
     * A mutable holder for the last qualifying failure of one key, written by recordError and read
     * by isWithinErrorWindow.
     */
    public static final class ErrorRecord {
        public String platformCode;
        public long timeMillis;
    }

}
