/*
 * Builds and runs an ad request for one unit. The constructor copies the ids, extra parameters,
 * headers and send mode out of a RequestParams and fetches the session and unit tokens from the
 * SdkManager singleton. getBody then layers those values, device data and session data onto the
 * superclass body, and getVersion returns the command text as bytes. load stamps wall-clock and
 * monotonic start times before handing off to the superclass, and parseResponse uses them to
 * report the round trip once a reply arrives. Failures are reported with the URL and unit id,
 * while onError does nothing.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.ReflectionBridge;
import com.anythink.core.common.SessionInfo;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.RequestParams;
import com.anythink.core.extra.ExtraInfoProvider;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2 extends NetworkRequest {
    /**
     * Key under which parseResponse attaches this request's extra parameters to the response
     * object.
     */
    public static final String DEFAULT_KEY = StringDecoder.decodeString("");
    /**
     * Monotonic start time set in load; parseResponse subtracts it from
     * SystemClock.elapsedRealtime, so the reported duration is not affected by wall-clock changes.
     */
    public long elapsedStart;
    public long requestTime;//请求开始时间戳毫秒
    private String placementId;
    private String adId;
    private String unitId;
    private String sessionId;
    private String unitSign;
    private String requestType;
    private static final String emptyValue = "";
    private int sendMode;
    private Context context;
    private Map<String, Object> extraParams;

    private Map<String, String> headers;
    private Map<String, Object> extraMap;

    /**
     * When requestParams is null, every field, context included, stays null, and sendMode stays 0,
     * so getBody takes the send-mode-2 branch.
     */
    public AdRequest2(Context context, RequestParams requestParams) {
        if (requestParams != null) {
            this.adId = requestParams.getAdId();
            this.placementId = requestParams.getPlacementId();
            this.context = context;
            this.unitId = requestParams.getUnitId();
            // Both tokens are read once here, so a token that SdkManager changes later is not seen
            // by this request.
            this.sessionId = SdkManager.getInstance().getSessionToken();
            this.unitSign = SdkManager.getInstance().getTokenForKey(this.unitId);
            this.requestType = requestParams.getRequestType();
            this.extraParams = requestParams.getExtraParams();
            this.extraMap = requestParams.getExtraMap();
            this.sendMode = requestParams.getSendMode();
            this.headers = requestParams.getHeaders();
        }
    }



    @Override
    public final void load(int i, LoadListener loadListener) {
        // Both clocks must be stamped before super.load so that parseResponse has a start for the
        // wall-clock report and for the elapsed duration.
        requestTime = System.currentTimeMillis();
        elapsedStart = SystemClock.elapsedRealtime();
        super.load ( i, loadListener );
    }

    @Override
    public final boolean isWrappedResponse() {
        return true;
    }

    @Override
    public final String getUrl() {
        ConfigStrings.getInstance();
        return ConfigStrings.getSecondaryKeyValue();
    }

    @Override
    public final Map<String, String> getTransportType() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put( XRJkd_2.xQ ( emptyValue, hashMap, StringDecoder.decodeString ( "" ), "" ), StringDecoder.decodeString ( "" ) );
        return hashMap;
    }

    @Override
    public final byte[] getVersion() {
        try {
            // Encodes with the decoded charset name; if getBytes throws, for example on an
            // unsupported charset, it falls back to the platform default charset.
            return getCommand().getBytes( StringDecoder.decodeString ( "" ) );
        } catch (Exception e) {
            return getCommand ().getBytes ();
        }
    }

    @Override
    public final JSONObject getBody() {
        // Fields are added in order inside one try, so a JSONException stops the remaining puts
        // but the body built so far is still returned.
        JSONObject body = super.getBody();
        try {
            body.put ( StringDecoder.decodeString ( "" ), adId );
            body.put ( StringDecoder.decodeString ( "" ), unitId );
            body.put ( StringDecoder.decodeString ( "" ), unitSign );
            body.put ( StringDecoder.decodeString ( "" ), DeviceInfo.getExtraJson () );
            body.put ( StringDecoder.decodeString ( "" ), ReflectionBridge.getInstance ().getList ( context ) );
            if (SdkManager.getInstance ().getListJson () != null) {
                body.put ( StringDecoder.decodeString ( "" ), SdkManager.getInstance ().getListJson () );
            }
            String oaid = SdkManager.getInstance ().getOaid ();
            if (!TextUtils.isEmpty ( oaid )) {
                body.put ( StringDecoder.decodeString ( "" ), oaid );
            }
            String androidId = SdkManager.getInstance ().getAndroidId ();
            if (!TextUtils.isEmpty ( androidId )) {
                body.put ( StringDecoder.decodeString ( "" ), androidId );
            } else {
                SdkManager.getInstance ().setAndroidId ( SdkManager.getInstance ().getDeviceId () );
                body.put ( StringDecoder.decodeString ( "" ), SdkManager.getInstance ().getDeviceId () );
            }
            // A null result from the conversion is skipped rather than added as an empty field.
            JSONObject extraJson = ConfigJsonBuilder.toJson ( extraParams );
            if (extraJson != null) {
                body.put ( StringDecoder.decodeString ( "" ), extraJson );
            }
            // Density is added only while an ex handler instance exists; the same condition gates
            // the uptime field in needsEncryption.
            if (SdkManager.getInstance ().getExHandlerInstance () != null) {
                body.put ( StringDecoder.decodeString ( "" ), DeviceInfo.getDensity ( SdkManager.getInstance ().getAppContext () ) );
            }
            if (SdkManager.getInstance ().isDebuggerActive ()) {
                SdkManager.getInstance ().getDebuggerConfig ().fillRequestParam ( body );
            }
            body.put ( StringDecoder.decodeString ( "" ), SessionInfo.getInstance ().getIds () );
            if (extraMap != null) {
                Object o = extraMap.get ( StringDecoder.decodeString ( "" ) );
                if (o != null) {
                    body.put ( StringDecoder.decodeString ( "" ), o.toString () );
                }
            }
            // Headers are nested as an object only when non-empty, and any failure converting them
            // is swallowed so that the rest of the body still builds.
            if (headers != null && headers.size () != 0) {
                try {
                    body.put ( StringDecoder.decodeString ( "" ), new JSONObject ( headers ) );
                } catch (Throwable th) {
                }
            }
            // A send mode of 1 is sent as 1; every other value, including the default 0, is sent
            // as 2.
            if (sendMode == 1) {
                body.put ( StringDecoder.decodeString ( "" ), 1 );
            } else {
                body.put ( StringDecoder.decodeString ( "" ), 2 );
            }
            // Server-side extra info for this unit is added last and omitted when the provider has
            // none.
            JSONObject extraInfo = ExtraInfoProvider.getInstance ().getExtraInfo ( unitId );
            if (extraInfo != null) {
                body.put ( StringDecoder.decodeString ( "" ), extraInfo );
            }
        } catch (JSONException e) {
        }
        return body;
    }

    @Override
    public final JSONObject needsEncryption() {
        // Adds the uptime to the superclass object only when an ex handler exists; a JSONException
        // leaves the object as it was.
        JSONObject needsEncryption = super.needsEncryption();
        try {
            if (SdkManager.getInstance().getExHandlerInstance() != null) {
                needsEncryption.put( StringDecoder.decodeString ( "" ), DeviceInfo.getUptime() );
            }
        } catch (JSONException e) {
        }
        return needsEncryption;
    }

    @Override
    public final void onFailure(AdError adError) {
        // Reports the platform code and message with the request URL and unit id, passing empty
        // strings for the last two fields.
        AdEventReporter.reportRaw(StringDecoder.decodeString ( "" ), adError.getPlatformCode(), adError.getPlatformMSG(), getUrl(), unitId, "", "");
    }

    /**
     * Adds the provider's extra info for this unit to the given object, and does nothing when
     * there is none.
     */
    private void addServerExtras(JSONObject jsonObject) throws JSONException {
        JSONObject extraInfo = ExtraInfoProvider.getInstance().getExtraInfo(unitId);
        if (extraInfo != null) {
            jsonObject.put(StringDecoder.decodeString(""), extraInfo);
        }
    }

    @Override
    public final Object parseResponse(Object obj) {
        try {
            JSONObject jsonObject = (JSONObject) obj;
            if (extraParams != null) {
                jsonObject.put(DEFAULT_KEY, new JSONObject(extraParams));
            }
            AdEventReporter.reportTimings(StringDecoder.decodeString ( "" ), unitId, requestTime, System.currentTimeMillis(), SystemClock.elapsedRealtime() - elapsedStart);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final boolean isAcceptedCode(int i) {
        return false;
    }

    @Override
    public final String getBaseHeader() {
        return adId;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final String getSignKey() {
        return placementId;
    }

    @Override
    public final String getBaseUrl() {
        return StringDecoder.decodeString ( "" );
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final int getFlags() {
        return 31;
    }
}
