/*
 * Sends a signed, gzip-compressed payload as a NetworkRequest subclass. getVersion gzips
 * getCommand. getCommand builds the body through getBody, encodes it with Codec, and signs the app
 * key, the encoded data, the unit id and the source id with HashUtil, putting all of them into a
 * JSON command. getBody starts from the base body, adds the app id, merges the base
 * needsEncryption fields and attaches any global params. onFailure reports one specific error code
 * right away and otherwise retries once after five seconds. The shared retryScheduled flag makes a
 * second failure get reported instead of retried again.
 */
package com.anythink.core.common.request;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.net.LoadListener;
import com.anythink.core.common.net.NetworkRequest;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.adsource.AdSourceConfig;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequest2 extends NetworkRequest {
    /**
     * Holds the SDK app id; it is put in the body and returned by getBaseHeader.
     */
    private String            appKey;
    /**
     * Holds the SDK app key; it starts the signed string in getCommand and is returned by
     * getSignKey, but it is never put in the body.
     */
    private String            appSecret;
    private Context           context;
    private AdSourceConfig    adEntity;
    private OfferInfo2 unitGroup;
    private int               sourceId;

    private String            unitId;
    /**
     * Set by the first retryable failure; once true, later failures are reported rather than
     * retried.
     */
    public boolean            retryScheduled = false;

    public AdRequest2(Context context, int sourceId, String unitId,
                     OfferInfo2 unitGroup,
                     AdSourceConfig adEntity) {
        this.context = context;
        this.appKey = SdkManager.getInstance().getAppId();
        this.appSecret = SdkManager.getInstance().getAppKey();
        this.sourceId = sourceId;
        this.unitGroup = unitGroup;
        this.adEntity = adEntity;
        this.unitId = unitId;
    }

    @Override
    public final String getUrl() {
        return ConfigStrings.getInstance().getPlacementText1();
    }


    @Override
    public final Map<String, String> getTransportType() {
        // Returns a one-entry header map built on every call.
        Map<String, String> buildHeader = new HashMap<>();
        buildHeader.put(XRJkd_2.xQ("", buildHeader,
                StringDecoder.decodeString(""), ""), StringDecoder.decodeString(""));
        return buildHeader;
    }

    @Override
    public final JSONObject getBody() {
        // The app id is put first, so a needsEncryption field with the same key replaces it; a
        // JSONException at this stage returns the body as filled so far.
        JSONObject header = super.getBody();
        JSONObject needsEncryption = super.needsEncryption();
        Map<String, Object> globalParams;
        try {
            header.put(StringDecoder.decodeString(""), this.appKey);
            for (Iterator<String> iter = needsEncryption.keys(); iter.hasNext(); ) {
                String key = iter.next();
                header.put(key, needsEncryption.opt(key));
            }

            globalParams = SdkManager.getInstance().getGlobalParams();
        } catch (JSONException e) {
            return header;
        }
        try {
            // Null values are skipped and every other value is stored as its string form; a null
            // or empty map adds no field.
            if (globalParams != null && globalParams.size() > 0) {
                JSONObject object = new JSONObject();
                for (String key : globalParams.keySet()) {
                    Object valueObj = globalParams.get(key);
                    if (valueObj != null) {
                        object.put(key, valueObj.toString());
                    }
                }
                header.put(StringDecoder.decodeString(""), object);
            }
        } catch (Throwable e) {

        }
        return header;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final byte[] getVersion() {
        // Each call rebuilds the body and command from scratch, so global params are read again at
        // send time.
        return gzip(getCommand());
    }

    @Override
    public final String getCommand() {

        JSONObject command = new JSONObject();

        String body = getBody().toString();

        // The encoded body is both sent and signed, so the signature matches exactly this
        // encoding.
        String eoreData = Codec.encode(body);

        StringBuilder temp = new StringBuilder();
        temp.append(appSecret);
        temp.append(StringDecoder.decodeString(""));
        temp.append(eoreData);
        temp.append(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(temp,unitId, "");
        temp.append(sourceId);
        // The hash covers app key, encoded data, unit id and source id in this order with the
        // decoded separators; changing the order or any part changes the sign.
        String sign = HashUtil.hash(temp.toString());

        // A failed put is printed and the command is returned with whatever fields were set before
        // it.
        try {
            command.put(StringDecoder.decodeString(""), eoreData);
            command.put(StringDecoder.decodeString(""), sourceId);
            command.put(StringDecoder.decodeString(""), unitId);
            command.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            command.put(StringDecoder.decodeString(""), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return command.toString();
    }

    @Override
    public final String getBaseHeader() {
        return appKey;
    }


    @Override
    public final String getSignKey() {
        return appSecret;
    }

    @Override
    public final String getBaseUrl() {
        return StringDecoder.decodeString("");
    }


    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final int buildHeader() {
        return 1;
    }


    @Override
    public final Object parseResponse(Object dataObject) {
        return dataObject;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        // No response code is accepted by this check.
        return false;
    }

    @Override
    public final void onError(AdError error) {

    }

    @Override
    public final void onFailure(AdError error) {
        try {
            // Errors with this code are reported at once and never retried.
            if (StringDecoder.decodeString("").equals(error.getCode())) {
                AdEventReporter.reportInfo(unitGroup, this.adEntity, error.getPlatformCode(), error.getPlatformMSG());
            } else {
                if (retryScheduled) {
                    AdEventReporter.reportInfo(unitGroup, this.adEntity, error.getPlatformCode(), error.getPlatformMSG());
                    return;
                }
                // The flag is set before posting, so a failure that arrives before the delayed
                // retry runs is reported instead of queuing a second retry.
                retryScheduled = true;
                // retry the request once after a delay
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reuses the listener from the first load so its callbacks receive the
                        // retry's outcome.
                        load(0, getListener(AdRequest2.this));
                    }
                }, 5 * 1000L);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Exposes the loadListener field inherited from NetworkRequest to the retry runnable.
     */
    public static LoadListener getListener(AdRequest2 request) {
        return request.loadListener;
    }

}
