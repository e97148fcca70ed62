/*
 * Keeps in-memory lists of records built from campaigns, keyed by a string and split across seven
 * static maps. Each of seven category strings selects one of those maps. addRecord and
 * appendRecord turn a campaign's record id and data into a CacheRecord and append it to the list
 * under a key in the chosen map; only addRecord caps each list at 20. getRecordsJson turns one
 * key's list into a JSON array string, reading either a named map or the first map that holds the
 * key. Every method shares these plain static HashMaps, and this class does no locking.
 */
package com.anythink.expressad.foundation.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.common.record.CacheRecord;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordCache {
    /**
     * selectCache compares the caller's string with these in order A to G and maps them to
     * recordsJ to recordsP, so the first equal key decides the map.
     */
    public static final String mapKeyA = StringDecoder.decodeString("");
    public static final String mapKeyB = StringDecoder.decodeString("");
    public static final String mapKeyC = StringDecoder.decodeString("");
    public static final String mapKeyD = StringDecoder.decodeString("");
    public static final String mapKeyE = StringDecoder.decodeString("");
    public static final String mapKeyF = StringDecoder.decodeString("");
    public static final String mapKeyG = StringDecoder.decodeString("");
    private static final String TAG = "";

    public static Map<String, Long> timestamps = new HashMap();
    /**
     * Each map holds, per mapKey, an ArrayList in insertion order, so index 0 is the oldest
     * record.
     */
    public static Map<String, List<CacheRecord>> recordsJ = new HashMap();
    public static Map<String, List<CacheRecord>> recordsK = new HashMap();
    public static Map<String, List<CacheRecord>> recordsL = new HashMap();
    public static Map<String, List<CacheRecord>> recordsM = new HashMap();
    public static Map<String, List<CacheRecord>> recordsN = new HashMap();
    public static Map<String, List<CacheRecord>> recordsO = new HashMap();
    public static Map<String, List<CacheRecord>> recordsP = new HashMap();

    /**
     * Returns without change when the campaign is null, whichCache matches no key, or the record
     * id is blank. Any throwable inside the try is caught, but a null whichCache throws from
     * selectCache, which runs before the try.
     */
    public static void addRecord(String mapKey, Campaign2 campaign, String whichCache) {
        Map<String, List<CacheRecord>> map = selectCache(whichCache);

        if (campaign == null || map == null) return;
        try {
            if (TextUtils.isEmpty(campaign.getRecordId())) return;
            CacheRecord cacheRecord = new CacheRecord(campaign.getRecordId(), campaign.getRecordData());
            // If the key is present but mapped to null, the method returns and the record is not
            // stored.
            if (map.containsKey(mapKey)) {
                List<CacheRecord> recordList = map.get(mapKey);
                // keep at most 20 records per key, dropping the oldest
                if (recordList != null && recordList.size() == 20) {
                    // Removing index 0 shifts the list down and evicts the oldest record; for
                    // example a full list of 20 drops to 19, and the add below brings it back to
                    // 20.
                    recordList.remove(0);
                }
                if (recordList != null) {
                    recordList.add(cacheRecord);
                    return;
                }
                return;
            }

            // The first record for a key creates its list.
            ArrayList<CacheRecord> newRecords = new ArrayList<>();
            newRecords.add(cacheRecord);
            map.put(mapKey, newRecords);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Same guards and list creation as addRecord, but with no size check, so a key's list grows by
     * one on every call.
     */
    private static void appendRecord(String mapKey, Campaign2 campaign, String whichCache) {
        Map<String, List<CacheRecord>> map = selectCache(whichCache);

        if (campaign == null || map == null) return;
        try {
            if (TextUtils.isEmpty(campaign.getRecordId())) return;
            CacheRecord cacheRecord = new CacheRecord(campaign.getRecordId(), campaign.getRecordData());
            if (map.containsKey(mapKey)) {
                List<CacheRecord> recordList = map.get(mapKey);
                if (recordList != null) {
                    recordList.add(cacheRecord);
                    return;
                }
                return;
            }

            ArrayList<CacheRecord> newRecords = new ArrayList<>();
            newRecords.add(cacheRecord);
            map.put(mapKey, newRecords);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Returns null when whichCache equals none of the seven keys, and the add methods treat that
     * as nothing to do. equals is called on whichCache, so it must not be null.
     */
    private static Map<String, List<CacheRecord>> selectCache(String whichCache) {
        Map<String, List<CacheRecord>> result = null;
        if (whichCache.equals(mapKeyA)) {
            result = recordsJ;
        } else if (whichCache.equals(mapKeyB)) {
            result = recordsK;
        } else if (whichCache.equals(mapKeyC)) {
            result = recordsL;
        } else if (whichCache.equals(mapKeyD)) {
            result = recordsM;
        } else if (whichCache.equals(mapKeyE)) {
            result = recordsN;
        } else if (whichCache.equals(mapKeyF)) {
            result = recordsO;
        } else if (whichCache.equals(mapKeyG)) {
            result = recordsP;
        }
        return result;
    }

    /**
     * Always returns a JSON array string, which is "[]" when no map is found, the key is blank, or
     * its list is empty.
     */
    private static String getRecordsJson(String mapKey, String whichCache) {
        JSONArray recordArray = new JSONArray();
        Map<String, List<CacheRecord>> cacheRecordListMap = null;

        // TextUtils.isEmpty also treats null as empty. A null or empty whichCache therefore
        // searches the maps in order J to P. For a key held in both recordsK and recordsN,
        // recordsK's list is used.
        if (TextUtils.isEmpty(whichCache)) {
            if (recordsJ.containsKey(mapKey)) {
                cacheRecordListMap = recordsJ;
            } else if (recordsK.containsKey(mapKey)) {
                cacheRecordListMap = recordsK;
            } else if (recordsL.containsKey(mapKey)) {
                cacheRecordListMap = recordsL;
            } else if (recordsM.containsKey(mapKey)) {
                cacheRecordListMap = recordsM;
            } else if (recordsN.containsKey(mapKey)) {
                cacheRecordListMap = recordsN;
            } else if (recordsO.containsKey(mapKey)) {
                cacheRecordListMap = recordsO;
            } else if (recordsP.containsKey(mapKey)) {
                cacheRecordListMap = recordsP;
            }
        } else {
            cacheRecordListMap = selectCache(whichCache);
        }

        try {
            if (cacheRecordListMap != null) {
                if (StringUtils2.isNotBlank(mapKey) && cacheRecordListMap.containsKey(mapKey)) {
                    List<CacheRecord> list = cacheRecordListMap.get(mapKey);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each element is an object holding one record's id and data, in list
                            // order with the oldest first.
                            JSONObject recordObject = new JSONObject();
                            recordObject.put(StringDecoder.decodeString(""), list.get(i).getId());
                            recordObject.put(StringDecoder.decodeString(""), list.get(i).getData());
                            recordArray.put(recordObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through the loop keeps the elements already put, so a partial
            // array is still returned.
            e.printStackTrace();
        }
        return recordArray.toString();
    }

    /**
     * Empties each non-null map passed in, in place; called with no arguments it does nothing.
     */
    private static void clearCaches(Map... maps) {
        try {
            for (Map cImpl : maps) {
                if (cImpl != null) {
                    cImpl.clear();
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Uses the same J to P precedence as getRecordsJson's search, and returns null when no map
     * contains the key.
     */
    private static Map<String, List<CacheRecord>> findCacheFor(String mapKey) {
        if (recordsJ.containsKey(mapKey)) {
            return recordsJ;
        } else if (recordsK.containsKey(mapKey)) {
            return recordsK;
        } else if (recordsL.containsKey(mapKey)) {
            return recordsL;
        } else if (recordsM.containsKey(mapKey)) {
            return recordsM;
        } else if (recordsN.containsKey(mapKey)) {
            return recordsN;
        } else if (recordsO.containsKey(mapKey)) {
            return recordsO;
        } else if (recordsP.containsKey(mapKey)) {
            return recordsP;
        } else {
            return null;
        }
    }
}
