/*
 * Processes an ad response on the SDK's task queue. run reads an id, some logging fields and two
 * name lists out of the response, then builds a request object and a wrapping response object
 * through d_2. It queues a task s that creates the ad, with this object as its listener. Results
 * come back through adReceived, which first tags the ad with the value read into n, and through
 * failedToReceiveAd; both forward to the caller's listener. A response without an id fails at once
 * with 204.
 */
package com.applovin.impl.mediation.b.a;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.d_2;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.s;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 extends d_2 implements AppLovinAdLoadListener {
    /**
     * Request id from the loader, echoed back inside the object that b() builds.
     */
    private final String i;
    private final AppLovinAdLoadListener j;

    /**
     * k, m and l are filled in by run and read by a(), so a() only has their values once run has
     * set them.
     */
    private String k;
    private String n;

    private JSONObject m;
    private JSONObject l;

    public b_2(JSONObject response, MaxAdapterResponseParameters params, MaxAdFormat maxAdFormatValue, String requestId, AppLovinAdLoadListener appLovinAdLoadListener, p sdk) {
        super(StringDecoder.decodeString(""), response, params, maxAdFormatValue, sdk);
        this.i = requestId;
        this.j = appLovinAdLoadListener;
    }

    private JSONObject b() {
        JSONObject info = new JSONObject();
        JsonUtils.putString(info, StringDecoder.decodeString(""), this.i);
        return info;
    }

    @Override
    public JSONObject a() {
        // The two constant strings and the request-id object are put after the base build, so they
        // replace any same-named keys merged in from server parameters.
        JSONObject requestJson = a(k, m, l);
        JsonUtils.putString(requestJson, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putString(requestJson, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        JsonUtils.putJSONObject(requestJson, StringDecoder.decodeString(""), b());
        return requestJson;
    }

    /**
     * n may be null when the response lacks that field, and it is stored on the ad as it is before
     * the caller's listener sees the ad.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        ((AppLovinAdImpl) appLovinAd).setMaxAdValue(StringDecoder.decodeString(""), n);
        this.j.adReceived(appLovinAd);
    }

    @Override
    public void run() {
        this.k = JsonUtils.getString(a, StringDecoder.decodeString(""), "");
        // A missing or empty id ends processing with 204, and no ad task is queued.
        if (TextUtils.isEmpty(k)) {
            this.j.failedToReceiveAd(204);
            return;
        }

        String adType = JsonUtils.getString(a, StringDecoder.decodeString(""), "");
        String decodedStatus = JsonUtils.getString(a, StringDecoder.decodeString(""), "");
        String dspName = JsonUtils.getString(a, StringDecoder.decodeString(""), "");

        if (y.a()) {
            h.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + adType + StringDecoder.decodeString("") + decodedStatus +
                            StringDecoder.decodeString("") + dspName + StringDecoder.decodeString(""));
        }

        // e must be set before a(requestJson) below, which copies it into the wrapper.
        e = JsonUtils.getString(a, StringDecoder.decodeString(""), "");
        n = JsonUtils.getString(a, StringDecoder.decodeString(""), null);

        // A missing object defaults to empty, so both array lookups then return null and m and l
        // stay null.
        JSONObject bidObj = JsonUtils.getJSONObject(a, StringDecoder.decodeString(""), new JSONObject());
        m = a(JsonUtils.getJSONArray(bidObj, StringDecoder.decodeString(""), null));
        l = a(JsonUtils.getJSONArray(bidObj, StringDecoder.decodeString(""), null));

        // a() reads k, m and l, so it must follow the assignments above.
        JSONObject requestJson = a();
        JSONObject wrappedResponse = a(requestJson);

        if (y.a()) {
            h.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adType + StringDecoder.decodeString(""));
        }

        // This object is the listener, so a created ad passes through adReceived before reaching
        // j.
        s createTask = new s(requestJson, wrappedResponse, com.applovin.impl.sdk.ad.b_2.a, this, d);
        bits.M().a(createTask, o_2.a_2.a);
    }

    // Turns a list of names into an object whose keys are those names, each with an empty value
    @Nullable
    private JSONObject a(JSONArray array) {
        // A missing list stays null rather than becoming an empty object.
        if (array == null) return null;

        JSONObject map = new JSONObject();
        for (int i = 0; i < array.length(); i++) {
            try {
                String key = array.getString(i);
                // Empty names are skipped, and a repeated name is kept once because put
                // overwrites; for example ["x", "", "x"] gives {"x": ""}.
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, "");
                }
            } catch (JSONException e) {
                bits.L();
                if (y.a()) {
                    bits.L().b(g, StringDecoder.decodeString(""), e);
                }
            }
        }

        return map;
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        this.j.failedToReceiveAd(errorCode);
    }
}
