/*
 * Holds a slot's id, type and optional unit info, and builds a list of slots from a JSON array
 * whose objects are read by decoded key names. parseList walks the array in order and hands any
 * nested unit object to UnitInfo.fromJson.
 */
package com.mbridge.msdk.videocommon.config;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SlotConfig {
    private int id;
    private int type;
    private UnitInfo unitInfo;

    public SlotConfig(int id, int type, UnitInfo unitInfo) {
        this.id = id;
        this.type = type;
        this.unitInfo = unitInfo;
    }

    /**
     * Returns null for a null or empty array, and also for the whole call when any element fails,
     * for example a non-object entry, where optJSONObject gives null and the next optInt throws,
     * so a partly filled list is never returned. Missing keys give 0 for id and type and a null
     * unit.
     */
    public static List<SlotConfig> parseList(JSONArray array) {
        if (array != null && array.length() > 0) {
            ArrayList configs = new ArrayList();
            int i = 0;
            while (i < array.length()) {
                try {
                    JSONObject item = array.optJSONObject(i);
                    String idKey = StringDecoder.decodeString("");
                    int slotId = item.optInt(idKey);
                    String typeKey = StringDecoder.decodeString("");
                    int slotType = item.optInt(typeKey);
                    String unitKey = StringDecoder.decodeString("");
                    JSONObject unitJson = item.optJSONObject(unitKey);
                    configs.add(new SlotConfig(slotId, slotType, unitJson != null ? UnitInfo.fromJson(unitJson) : null));
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return configs;
        }
        return null;
    }

    public final int getId() {
        return this.id;
    }

    public final int getType() {
        return this.type;
    }
}
