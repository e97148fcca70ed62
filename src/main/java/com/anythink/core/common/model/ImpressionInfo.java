/*
 * Serializes an impression by taking the offer's JSON for formatType and adding the timestamp
 * under a decoded key; when the offer yields no JSON, null is returned unchanged.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class ImpressionInfo extends BaseTrackInfo {
    public int formatType;
    public AdInfoBase offer;
    public long timestamp;

    @Override
    public final JSONObject toJson() {
        JSONObject json = this.offer.toJson(this.formatType);
        if (json != null) {
            try {
                json.put(StringDecoder.decode(""), this.timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return json;
    }
}
