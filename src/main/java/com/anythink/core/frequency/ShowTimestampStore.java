/*
 * Stores last-show timestamps in preferences and blocks an ad source, or an offer in a unit, until
 * a configured interval has passed since that show. isFrequencyBlocked and saveTimestamp work per
 * placement id, with AdSourceConfig.getFrequencyWindow as the interval. isPlacementBlocked and
 * recordTimestamp work per unit and ad id, with OfferItem.getLoadedTime as the interval. A stored
 * time later than the current clock is overwritten with now and treated as unblocked.
 */
package com.anythink.core.frequency;

import app.measurement.StringDecoder;

import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.thread.TaskExecutor;

public final class ShowTimestampStore {
    private static ShowTimestampStore instance;
    /**
     * Prefix of the per-unit, per-ad-id keys read in isPlacementBlocked.
     */
    private final String keyPrefix = StringDecoder.decodeString("");

    public static ShowTimestampStore getInstance() {
        if (instance == null) {
            instance = new ShowTimestampStore();
        }
        return instance;
    }

    /**
     * 存储广告源adn展示时间戳
     */
    public static void saveTimestamp(String pid) {
        try {
            String decodeString = StringDecoder.decodeString("");
            String decodeString2 = StringDecoder.decodeString("").concat(String.valueOf(pid));
            // Any exception is swallowed and nothing is saved.
            PrefsUtil.putLong(SdkManager.getInstance().getAppContext(), decodeString, decodeString2, System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    /**
     * 是否超过频控
     *
     * @return true表示超过频控，不应该展示该广告；false表示未超过频控应该展示
     */
    public static boolean isFrequencyBlocked(String pid, AdSourceConfig offer) {
        if (offer == null) {
            // A null config blocks, unlike FrequencyCapManager.reachedLimit, where a null config
            // means uncapped.
            return true;
        }
        if (offer.getFrequencyWindow() == -1) {
            return false; // Don't need frequency control
        }
        // A missing record reads as 0, so the elapsed time is very large and the source is not
        // blocked.
        long showTime = PrefsUtil.getLong(SdkManager.getInstance().getAppContext(),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("").concat(String.valueOf(pid)), 0L);

        if (System.currentTimeMillis() - showTime < 0) { // Stored time is in the future: reset the record
            saveTimestamp(pid);
            return false;
        }
        // Blocked while fewer than the window's milliseconds have passed: with a 30000 ms window,
        // a show 10000 ms ago blocks and a show 30000 ms ago does not.
        return System.currentTimeMillis() - showTime < offer.getFrequencyWindow();
    }

    /**
     * 存储该广告源的展示时间戳
     */
    public final void recordTimestamp(String key, String uid) {
        // The write runs on TaskExecutor's thread, so a check made right after this call may still
        // read the older timestamp.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    String decodedString = StringDecoder.decodeString("");
                    // The key combines the unit key and the uid, so each ad in a unit keeps its
                    // own timestamp.
                    StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""))
                            .append(key)
                            .append(StringDecoder.decodeString(""))
                            .append(uid);
                    String sb2 = sb.toString();
                    PrefsUtil.putLong(SdkManager.getInstance().getAppContext(), decodedString, sb2, System.currentTimeMillis());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 判断当前广告单元的广告展示时间，并据此判断是否应展示
     */
    public final boolean isPlacementBlocked(String unitId, OfferItem uid) {
        if (uid == null) {
            // A null offer blocks.
            return true;
        }
        if (uid.getLoadedTime() == -1) {
            return false; // Don't need frequency control
        }
        long showTime = PrefsUtil.getLong(SdkManager.getInstance().getAppContext(),
                StringDecoder.decodeString(""),
                new StringBuilder(keyPrefix).append(unitId).append(StringDecoder.decodeString("")).append(uid.getAdId()).toString(), 0L);

        if (System.currentTimeMillis() - showTime < 0) { // Stored time is in the future: reset the record
            // recordTimestamp writes asynchronously, but this call already reports unblocked.
            recordTimestamp(unitId, uid.getAdId());
            return false;
        }
        // Same rule as isFrequencyBlocked, with getLoadedTime as the interval in milliseconds.
        return System.currentTimeMillis() - showTime < uid.getLoadedTime();
    }
}
