package com.ironsource.environment.keys;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.StorageChecker;

import dots.CommonHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoBuilder {
    public final String[] keys;

    public InfoBuilder() {
        keys = KeyNames.getKeys();
        new StorageChecker();
    }

    public final JSONObject buildInfo() throws JSONException {
        JSONObject info = StorageChecker.getInfoForKeys(keys);
        CommonHelpers.checkNotNullExpressionValue(info, StringDecoder.decodeString(""));
        return attachExtra(info);
    }

    /**
     * Converts a nested object of the given block and stores the result back into the block when there is one.
     * @param toolsBlock the block to read from and write to
     * @return the provided block
     * @throws JSONException if the result cannot be stored
     */
    public static JSONObject attachExtra(JSONObject toolsBlock) throws JSONException {
        JSONObject customBlock = toolsBlock.optJSONObject(StringDecoder.decodeString(""));
        JSONObject customInfo = com.ironsource.environment.device.JsonMaps.joinLists(customBlock);

        if (customInfo != null) {
            toolsBlock.put(StringDecoder.decodeString(""), customInfo);
        }
        return toolsBlock;
    }
}
