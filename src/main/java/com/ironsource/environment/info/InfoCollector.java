/*
 * Asks a StorageChecker for a JSON object covering the key names taken from DefaultKeys, and
 * returns that object after a not-null check.
 */
package com.ironsource.environment.info;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.StorageChecker;

import dots.CommonHelpers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoCollector {
    public final ArrayList<String> keyNames;
    public final StorageChecker infoProvider;

    public InfoCollector() {
        DefaultKeys defaultKeys = new DefaultKeys();
        // Copying into a new ArrayList keeps this list separate from the one held by DefaultKeys.
        ArrayList<String> keyNames = new ArrayList();
        keyNames.addAll(defaultKeys.keyNames);
        this.keyNames = keyNames;
        this.infoProvider = new StorageChecker();
    }

    /**
     * Each call queries the same key list again, so results reflect storage at call time.
     */
    public final JSONObject collect() throws JSONException {
        JSONObject info = this.infoProvider.getInfo(keyNames);
        CommonHelpers.checkNotNullExpressionValue(info, StringDecoder.decodeString(""));
        return info;
    }
}
