/*
 * Counts shows per key within a time window taken from AdSourceConfig, caching records in memory
 * and persisting each one as a string through PrefsUtil. recordShow starts a fresh window once the
 * window start is older than getShowWindow, then increments the count. canShow reports whether the
 * count has reached getShowCount inside the current window. Either method loads a record missing
 * from memory from preferences on first use.
 */
package com.anythink.core.frequency;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.model.FrequencyRecord2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按key统计一段时间窗口内的展示次数，计数缓存在内存中并保存到本地配置
 */
public class ShowCountManager {
    private static volatile ShowCountManager instance;
    /**
     * Default passed to PrefsUtil.getString for keys that have no saved record.
     */
    public final String defaultKey;
    public ConcurrentHashMap<String, FrequencyRecord2> entries;

    public ShowCountManager() {
        defaultKey = "";
        entries = new ConcurrentHashMap<>();
    }

    public static ShowCountManager getInstance() {
        if (instance == null) {
            synchronized (ShowCountManager.class) {
                if (instance == null) {
                    instance = new ShowCountManager();
                }
            }
        }
        return instance;
    }


    /**
     * 告知统计模块该广告源已经被展示
     */
    public final void recordShow(Context context, String key, AdSourceConfig offer) {
        // A key missing from memory is loaded from preferences, or starts as a new empty record
        // when nothing is stored.
        FrequencyRecord2 counter = entries.get(key);
        if (counter == null) {
            String data = PrefsUtil.getString(context, StringDecoder.decodeString(""), key, defaultKey);
            counter = new FrequencyRecord2();
            if (!TextUtils.isEmpty(data)) {
                counter.readJson(data);
            }
            entries.put(key, counter);
        }
        // The window is fixed from its first show, not sliding: with a 60000 ms window opened at
        // t=0, shows up to t=60000 add to the count, and the next show after that resets the count
        // to 1.
        if (System.currentTimeMillis() - counter.timestamp > offer.getShowWindow()) {
            counter.timestamp = System.currentTimeMillis();
            counter.count = 0;
        }
        counter.count++;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        counter.toString();
        // The record is persisted after every show, so the count survives a restart.
        PrefsUtil.putString(context, StringDecoder.decodeString(""), key, counter.toString());
    }

    /**
     * 判断该广告是否超过展示频次限制，若否则展示
     *
     * @return True表示不可展示，False表示可以展示
     */
    public final boolean canShow(Context context, String key, AdSourceConfig offer) {
        // A cap of zero or less means unlimited, so the source is never blocked.
        if (offer.getShowCount() <= 0) return false;
        FrequencyRecord2 counter = entries.get(key);
        if (counter == null) {
            String data = PrefsUtil.getString(context, StringDecoder.decodeString(""), key, defaultKey);
            counter = new FrequencyRecord2();
            if (!TextUtils.isEmpty(data)) {
                counter.readJson(data);
            }
            entries.put(key, counter);
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        counter.toString();
        // Returns true, meaning blocked, only while the count has reached the cap and the window
        // has not expired; an expired window unblocks even before recordShow resets the count.
        return counter.count >= offer.getShowCount() && System.currentTimeMillis() - counter.timestamp <= offer.getShowWindow();
    }

}
