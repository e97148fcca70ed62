/*
 * Sends a bodyless request to an offer URL after substituting placeholder values. A user-agent
 * header is added only when the offer's config allows clicks for the ad type. getVersion and
 * getCommand are empty, and parseResponse yields null. Once setSent(true) has been called, a retry
 * whose count ExceptionUtils marks as reportable calls cancel. cancel reports the inherited url,
 * the headers as JSON and the offer's expiry.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.ClickChecker;
import com.anythink.core.api.AdError;
import com.anythink.core.common.ExceptionUtils;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.model.AbstractAdUnit;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OfferRequest extends NetworkRequest {

    private static String defaultValue = "";
    public boolean sent = false;
    public int adType;
    public String url3;
    public AbstractAdUnit offer;
    public Map<String, Object> placeholders;

    public OfferRequest(int adType, String url, AbstractAdUnit offer, Map<String, Object> placeholders) {
        this.adType = adType;
        this.url3 = url;
        this.offer = offer;
        this.placeholders = placeholders;
    }

    public final void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public final void onRetry(int retryNum) {
        if (sent) {
            StringDecoder.decode("");
            ExceptionUtils.getInstance();
            if (ExceptionUtils.isReportable(retryNum)) {
                cancel();
            }
        }
    }

    private void cancel() {
        String tk;

        try {
            // If building the header JSON throws, the report carries an empty JSON object instead.
            tk = new JSONObject(getTransportType()).toString();
        } catch (Throwable th) {
            tk = new JSONObject().toString();
        }
        // This reports the inherited url field rather than url3, together with the offer's expiry.
        ExceptionUtils.getInstance().report(url, tk, this.offer.getExpireAt());
    }

    @Override
    public final String getBaseUrl() {
        return null;
    }

    @Override
    public final String getBaseHeader() {
        return null;
    }

    @Override
    public final String getUrl() {
        // Each key, wrapped in the decoded prefix and suffix, is a regex for replaceAll. A $ or \
        // in a value is read as a group reference or escape. A non-String value makes the cast
        // throw; the catch keeps earlier substitutions. url3 is overwritten, so substitutions
        // persist across calls.
        if (this.placeholders != null && !TextUtils.isEmpty(this.url3)) {
            try {
                for (Map.Entry<String, Object> em : this.placeholders.entrySet()) {
                    String k = em.getKey();
                    this.url3 = this.url3.replaceAll(StringDecoder.decode("") + k + StringDecoder.decode(""), (String) em.getValue());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return this.url3;
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        // A null offer gives a null header map. A non-null offer always gives a map, which stays
        // empty unless the config exists, clicks are enabled and the user agent is non-empty.
        if (this.offer != null) {
            Map<String, String> transportType = new HashMap<>();

            BaseConfig config = this.offer.getConfig();
            if (config != null && ClickChecker.isClickEnabled(adType, config)) {
                String userAgent = DeviceInfo.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    transportType.put(StringDecoder.decode(""), userAgent);
                }
            }
            return transportType;
        } else {
            return null;
        }
    }

    @Override
    public final byte[] getVersion() {
        return new byte[0];
    }

    @Override
    public final String getCommand() {
        return "";
    }

    @Override
    public final int buildHeader() {
        return 2;
    }

    @Override
    public final Object parseResponse(Object response) {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final void onFailure(AdError errorCode) {

    }

    @Override
    public final void onError(AdError error) {

    }

    @Override
    public final Context getContext() {
        return null;
    }
}
