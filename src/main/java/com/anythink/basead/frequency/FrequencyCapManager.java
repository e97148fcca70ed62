/*
 * Keeps, for each placement, a list of request keys for shown ads, newest first. The list is
 * cached in a ConcurrentHashMap and saved through PrefsUtil as a JSON array string. recordShow
 * adds to the list for qualifying units and caps its length at the placement config's load mode.
 * getStoredEntries reads it back from memory or from preferences.
 */
package com.anythink.basead.frequency;

import util.StringUtils2;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.model.PlacementConfig2;
import com.anythink.core.common.adselect.PrefsUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class FrequencyCapManager {

    private static volatile FrequencyCapManager instance;
    public ConcurrentHashMap<String, ArrayList<String>> shownTimesByPlacement = new ConcurrentHashMap<>();

    private FrequencyCapManager() {
    }

    /**
     * Double-checked locking. The volatile field makes the built instance visible to other
     * threads.
     */
    public static FrequencyCapManager getInstance() {
        if (instance == null) {
            synchronized (FrequencyCapManager.class) {
                if (instance == null) {
                    instance = new FrequencyCapManager();
                }
            }
        }
        return instance;
    }

    public static String buildCacheKey(String id1, String id2) {
        return StringUtils2.concat(id1, id2);
    }

    /**
     * Returns a copy of the list as an array. It returns null when neither memory nor preferences
     * hold a non-empty array that parses. A loaded list is cached for later calls.
     */
    public final String[] getStoredEntries(Context context, String key) {
        ArrayList<String> local = this.shownTimesByPlacement.get(key);
        if (local == null) {
            String stored = PrefsUtil.getString(context, StringDecoder.decodeString(""), key, "");
            try {
                JSONArray array = new JSONArray(stored);
                if (array.length() > 0) {
                    local = new ArrayList<>();
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            local.add(array.optString(i));
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        if (local != null) {
            this.shownTimesByPlacement.put(key, local);
            String[] entries = new String[local.size()];
            local.toArray(entries);
            return entries;
        }
        return null;
    }

    public final synchronized void recordShow(Context context, String placementId, AdResultInfo unitInfo, BaseConfig unitResult) {
        // Records only format 3 with a PlacementConfig2 whose load mode is positive, and ignores
        // everything else.
        if (unitInfo.getAdFormat() == 3 && (unitResult instanceof PlacementConfig2) && ((PlacementConfig2) unitResult).getLoadMode() > 0) {
            ArrayList<String> adShowTime = this.shownTimesByPlacement.get(placementId);
            if (adShowTime == null) {
                adShowTime = new ArrayList<>();
                // An empty or unreadable stored value just starts an empty list, which is still
                // cached.
                String adShowTimeStr = PrefsUtil.getString(context, StringDecoder.decodeString(""), placementId, "");
                try {
                    JSONArray array = new JSONArray(adShowTimeStr);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            adShowTime.add(array.optString(i));
                        }
                    }
                } catch (Exception e) {
                }
                this.shownTimesByPlacement.put(placementId, adShowTime);
            }
            int offerCacheLocalLoadMode = ((PlacementConfig2) unitResult).getLoadMode();
            // Caps the list: with load mode 2 and list [b, a], recording c drops a and gives [c,
            // b]. Only one entry is dropped per call, so a list already longer than the cap
            // shrinks over several calls.
            if (adShowTime.size() >= offerCacheLocalLoadMode) {
                adShowTime.remove(adShowTime.size() - 1);
            }
            adShowTime.add(0, unitInfo.getRequestKey());
            // The whole list is rewritten on every recorded show.
            PrefsUtil.putString(context, StringDecoder.decodeString(""), placementId, new JSONArray(adShowTime).toString());
        }
    }
}
