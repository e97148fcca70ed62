/*
 * Extends AdRankItem with a start time and an end time, sets its own tag, and adds both times to
 * the parent's JSON form. fromJson2 reuses AdRankItem.fromJson for the shared fields and then
 * reads the two times.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.tracking2.CreativeSizes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedAdInfo extends AdRankItem {
    public TimedAdInfo(int width, int height, long startTime, long endTime, CreativeSizes.Kind layout, CreativeSizes.MediaType actionType,
                       String content, List<AdCandidate> feedItems, List<AdCandidate> extraItems, String extraMsg) {
        super(width, height, layout, actionType, content, feedItems, extraItems, extraMsg);
        this.startTime = startTime;
        this.endTime = endTime;
        this.tag = StringDecoder.decodeString("");
    }

    private long startTime;

    private long endTime;

    /**
     * The null check on the parsed base also covers null input, so o is non-null when the times
     * are read, and missing times become -1. The lists from the parsed base are passed on, not
     * copied.
     */
    public static TimedAdInfo fromJson2(JSONObject o) {
        AdRankItem base = fromJson(o);
        if (base == null) {
            return null;
        }
        long startTime = o.optLong(StringDecoder.decodeString(""), -1);
        long endTime = o.optLong(StringDecoder.decodeString(""), -1);
        return new TimedAdInfo(base.width, base.height, startTime, endTime, base.layout, base.actionType,
                base.content, base.feedItems, base.extraItems, base.extraMsg);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Adds the two times to the object built by AdRankItem.toJson, so the JSON holds every
        // parent entry plus these two.
        JSONObject o = super.toJson();
        if (o != null) {
            o.put(StringDecoder.decodeString(""), startTime);
            o.put(StringDecoder.decodeString(""), endTime);
        }
        return o;
    }
}
