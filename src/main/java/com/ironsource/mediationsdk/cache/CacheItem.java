/*
 * Represents one cached event as an int type, a millisecond timestamp and a JSON payload, with a
 * static factory for native entries. The two-argument constructor stamps the current time and
 * substitutes an empty JSONObject for null data. The three-argument constructor stores its
 * arguments as given, null data included.
 */
package com.ironsource.mediationsdk.cache;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;

import org.json.JSONException;
import org.json.JSONObject;

import entries.ConditionalPropertyParcel;
import entries.ConsentInfo;
import entries.NativeEntry;

public class CacheItem {

    public JSONObject data;

    public int type;

    public long timestamp;

    public CacheItem(int type, long timestamp, JSONObject data) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    public CacheItem(int type, JSONObject data) {
        timestamp = -1;
        this.type = type;
        timestamp = System.currentTimeMillis();
        if (data == null) {
            this.data = new JSONObject();
        } else {
            this.data = data;
        }
    }

    /**
     * The placement name is checked first against two decoded names, picking
     * ConditionalPropertyParcel or ConsentInfo whatever the type. Only when neither matches does
     * the type decide, with 2 giving ConditionalPropertyParcel and 3 giving ConsentInfo. Any other
     * type logs the name and type at level 2 under the NATIVE tag and returns null, which callers
     * must handle.
     */
    public static NativeEntry create(String placementName, int type) {
        if (StringDecoder.decode("").equals(placementName)) {

            return new ConditionalPropertyParcel(type);

        } else if (StringDecoder.decode("").equals(placementName)) {

            return new ConsentInfo(type);

        } else {
            if (type == 2) {
                return new ConditionalPropertyParcel(type);

            } else if (type == 3) {
                return new ConsentInfo(type);

            } else {
                IronSourceLoggerManager.getLogger()
                        .log(IronSourceLogger.IronSourceTag.NATIVE,
                        new StringBuilder(StringDecoder.decode("")).append(placementName).append(StringDecoder.decode(""))
                        .append(type).append(StringDecoder.decode("")).toString(),
                         2);
                return null;
            }
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A JSONException is printed and dropped, leaving the payload unchanged for that key.
     */
    public void put(String key, Object value) {
        try {
            data.put(key, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getJsonString() {
        return data.toString();
    }

    public JSONObject getData() {
        return data;
    }
}
