/*
 * Requests an ad for a third-party placement from a remote endpoint and hands a successful
 * response to b_2 for processing. The constructor fixes the endpoint from a base and an optional
 * suffix, and loads or creates a persistent id kept in SDK storage, so loaders share it across
 * runs. A per-loader request id starts as a random UUID and may be replaced from the caller's
 * local extra parameters. Loading sends the ad unit id, the persistent id and the request id with
 * the request. On failure the listener is told directly; on a 200 with a body the response goes to
 * b_2.
 */
package com.applovin.impl.mediation.b.a;

import text.StringConcat;

import logging.LogUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.XRJkd_2;
import com.applovin.impl.mediation.request.c_2;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class a_2 extends com.applovin.impl.mediation.b.b_2 {
    private final String d;
    private final String e;
    private final String f;
    /**
     * Request id; not final because initialization or a load may replace it from local extras
     * before the request is built.
     */
    private String g;

    public a_2(String adUnitId, String endpointBase, @Nullable String endpointParam, p sdk) {
        super(StringDecoder.decodeString(""), sdk);
        this.d = adUnitId;
        // Default request id, a random lowercase UUID, used unless local extras later supply one.
        this.g = UUID.randomUUID().toString().toLowerCase(Locale.US);
        sdk.L();
        if (y.a()) {
            sdk.L().b(this.b, StringDecoder.decodeString("") + adUnitId + StringDecoder.decodeString("") + endpointBase + StringDecoder.decodeString("") + this.g);
        }

        String defaultParam = StringDecoder.decodeString("");
        // When StringUtils rejects the given suffix, null included, the default suffix is used
        // instead.
        if (!StringUtils.isValidString(endpointParam)) {
            endpointParam = defaultParam;
        }

        // The endpoint is built once here from the base and the suffix and reused for every load
        // from this loader.
        this.e = StringConcat.concat("", new StringBuilder(), endpointBase, "", endpointParam);
        // Reuse the stored id, creating and storing one on first use
        c_2 preferenceKey = c_2.c;
        String persistentIdValue = sdk.b(preferenceKey, null, c);
        // An empty stored value counts the same as a missing one, so it is replaced by a new UUID
        // and written back.
        if (TextUtils.isEmpty(persistentIdValue)) {
            persistentIdValue = UUID.randomUUID().toString();
            sdk.a(preferenceKey, persistentIdValue, c);
        }

        this.f = persistentIdValue;
        sdk.L();
        if (y.a()) {
            LogUtils.concat("", new StringBuilder(), this.f, sdk.L(), this.b);
        }

    }

    /**
     * Lets the response task read the request id as it stands when the response arrives, including
     * any value set from local extras.
     */
    public static String a(a_2 loader) {
        return loader.g;
    }

    /**
     * Applies the same local-extras override of the request id that a load does, so an id given
     * here is kept by later loads that do not supply a valid one of their own.
     */
    public void a(MaxAdapterInitializationParameters maxAdapterInitParams) {
        a((MaxAdapterParameters) maxAdapterInitParams);
    }

    /**
     * Builds and queues one network request; the listener hears of failures here, and of success
     * only through the b_2 task created on a 200 response.
     */
    public void a(MaxAdapterResponseParameters maxAdapterResParams, MaxAdFormat maxAdFormatValue, AppLovinAdLoadListener appLovinAdLoadListener) {
        this.a.L();
        if (y.a()) {
            this.a.L().b(this.b, StringDecoder.decodeString("") + maxAdFormatValue.getLabel() + StringDecoder.decodeString("") + maxAdapterResParams.getThirdPartyAdPlacementId());
        }

        // Must run before requestInfo is built, because it may replace g, which is written into
        // the request.
        a(maxAdapterResParams);
        // Metadata comes from S() when that is non-null, otherwise from R().d(); one value from it
        // is sent through String.valueOf, so a missing key is sent as the text null.
        Map<String, Object> metadata = this.a.S() != null ? this.a.S().b() : this.a.R().d();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(XRJkd_2.xQ("", requestParams, StringDecoder.decodeString(""), ""), this.d);
        requestParams.put(XRJkd_2.xQ("", requestParams, StringDecoder.decodeString(""), ""), this.f);
        requestParams.put(StringDecoder.decodeString(""), String.valueOf(metadata.get(StringDecoder.decodeString(""))));
        JSONObject requestInfo = new JSONObject();
        JsonUtils.putString(requestInfo, StringDecoder.decodeString(""), this.g);
        JSONObject placementInfo = new JSONObject();
        JsonUtils.putString(placementInfo, StringDecoder.decodeString(""), maxAdapterResParams.getThirdPartyAdPlacementId());
        com.applovin.impl.mediation.b.b_2.a_2 requestExtras = com.applovin.impl.mediation.b.b_2.a_2.a().a(requestInfo).d(a()).b(placementInfo).c(b()).a();
        // Each request gets its own fresh lowercase UUID, separate from both g and the persistent
        // id f.
        com.applovin.impl.sdk.network.c_2 request = a(this.e, UUID.randomUUID().toString().toLowerCase(Locale.US), maxAdapterResParams, maxAdFormatValue, requestExtras, requestParams, true, this.a);
        this.a.M().a(new u_2<JSONObject>(request, this.a) {
            @Override
            public void a(JSONObject response, int i) {
                // Success needs both code 200 and a body; for example a 204 with no body, or a 200
                // whose body is null, falls through and fails with that code.
                if (i == 200 && response != null) {
                    // Inside this task f is the SDK object, not the loader's persistent id: it
                    // fills b_2's SDK parameter and its M() queues the next task.
                    b_2 responseTask = new b_2(response, maxAdapterResParams, maxAdFormatValue, a_2.a(a_2.this), appLovinAdLoadListener, f);
                    f.M().a(responseTask);
                    return;
                }
                if (y.a()) {
                    h.e(g, StringDecoder.decodeString("") + maxAdapterResParams.getThirdPartyAdPlacementId() + StringDecoder.decodeString("") + i);
                }

                appLovinAdLoadListener.failedToReceiveAd(i);
            }

            @Override
            public void a(int code, String message, JSONObject response) {
                String string;
                // A non-null error body whose status field equals the constant compared here,
                // ignoring case, becomes a 204 no-fill with its details only logged; any other
                // error passes its own code through.
                if (response != null && StringDecoder.decodeString("").equalsIgnoreCase(string = JsonUtils.getString(response, StringDecoder.decodeString(""), null))) {
                    Object details = JsonUtils.getObject(response, StringDecoder.decodeString(""), null);
                    if (y.a()) {
                        h.e(g, StringDecoder.decodeString("") + maxAdapterResParams.getThirdPartyAdPlacementId() + StringDecoder.decodeString("") + details);
                    }

                    appLovinAdLoadListener.failedToReceiveAd(204);
                    return;
                }

                if (y.a()) {
                    h.e(g, StringDecoder.decodeString("") + maxAdapterResParams.getThirdPartyAdPlacementId() + StringDecoder.decodeString("") + code);
                }

                appLovinAdLoadListener.failedToReceiveAd(code);
            }
        });
    }

    /**
     * Replaces the request id only when the local extra is a String that isValidString accepts; a
     * non-String value, a missing one or a rejected string leaves g unchanged.
     */
    private void a(MaxAdapterParameters maxAdapterParameters) {
        Object value = maxAdapterParameters.getLocalExtraParameters().get(StringDecoder.decodeString(""));
        if (value instanceof String) {
            String str = (String) value;
            if (StringUtils.isValidString(str)) {
                this.a.L();
                if (y.a()) {
                    this.a.L().b(this.b, StringDecoder.decodeString("") + value);
                }

                this.g = str;
            }
        }

    }
}
