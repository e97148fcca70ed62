/*
 * Builds a bid request for one ad source of a placement, from AdUnitInfo fields plus the retry
 * settings, candidate source ids and extra data given to the constructor. getVersion serializes
 * getCommand. getCommand wraps the Codec-encoded getBody and needsEncryption with the source id
 * and network type. It also adds several optional parts: a source-id array, the encoded list JSON
 * from SdkManager, a retry entry, and a priority-dependent array. Replies pass the same null,
 * empty-field and parse checks as AdRequest2, except that the error message carries the raw reply
 * text.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import helpers.DebugLog;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.IdCache;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.net.ConfigJsonBuilder;
import com.anythink.core.common.net.NetworkRequest;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidRequest extends NetworkRequest {

    public String endpoint = StringDecoder.decode("");
    public String unitId;
    public String placementId;
    public String adSourceId;
    public int networkType;
    public int maxRetry;
    public int retryInterval;
    public String[] sourceIds;
    public int sourceType;
    public int sourceFormat;
    public int priority;
    public String extraData;

    /**
     * retryMax and retryInterval reach the command only when both are positive; sourceIds is kept
     * by reference.
     */
    public BidRequest(AdUnitInfo detail, int retryMax, int retryInterval, String[] sourceIds, String extraData) {
        this.unitId = detail.unitId;
        this.placementId = detail.placementId;
        this.adSourceId = detail.adSourceId;
        this.networkType = detail.networkType;
        this.maxRetry = retryMax;
        this.retryInterval = retryInterval;
        this.sourceIds = sourceIds;
        this.sourceType = detail.sourceType;
        this.sourceFormat = detail.sourceFormat;
        this.priority = detail.priority;
        this.extraData = extraData;
    }

    @Override
    public final void notifySuccess(int transId, Object data) {
        if (data == null) {
            notifyError(transId, -10001, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), "", ""));
            return;
        }
        JSONObject res;
        try {
            res = new JSONObject(data.toString());
            String error = res.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(error)) {
                // Unlike the null case, both of these errors pass the raw reply text as the
                // message.
                notifyError(transId, -10002, data.toString(),
                        ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
                return;
            }
        } catch (Throwable th) {
            notifyError(transId, -99999, data.toString(),
                    ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
            return;
        }
        super.notifySuccess(transId, res);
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
        // The endpoint always comes from ConfigStrings.getConfigText3, with no per-unit override.
        ConfigStrings.getInstance();
        return ConfigStrings.getConfigText3();
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        HashMap<String, String> transportType = new HashMap<>();
        transportType.put(XRJkd_2.xQ("", transportType, StringDecoder.decode(""), ""),
                StringDecoder.decode(""));
        return transportType;
    }

    @Override
    public final byte[] getVersion() {
        try {
            return getCommand().getBytes(StringDecoder.decode(""));
        } catch (Exception e) {
        }
        return getCommand().getBytes();
    }

    @Override
    public final String getCommand() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), Codec.encode(getBody().toString()));
        map.put(StringDecoder.decode(""), Codec.encode(needsEncryption().toString()));
        map.put(StringDecoder.decode(""), unitId);
        // adSourceId must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException out of getCommand, and getVersion's fallback calls getCommand
        // again outside its try.
        map.put(StringDecoder.decode(""), Integer.parseInt(adSourceId));
        map.put(StringDecoder.decode(""), networkType);

        // A null or empty sourceIds array leaves this key out. Otherwise the ids are added in
        // array order; the loop variable shadows the adSourceId field.
        if (sourceIds != null && sourceIds.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String adSourceId : sourceIds) {
                jsonArray.put(adSourceId);
            }
            map.put(StringDecoder.decode(""), jsonArray);
        }

        // When the list JSON is non-null, it is encoded the same way as the body.
        if (SdkManager.getInstance().getListJson() != null) {
            map.put(StringDecoder.decode(""), Codec.encode(SdkManager.getInstance().getListJson().toString()));
        }

        // Both values must be positive. For example, maxRetry 3 with retryInterval 0 adds nothing.
        // retryInterval is stored under whatever key putAndGetKey returns for maxRetry, map and
        // retryKey.
        if (maxRetry > 0 && retryInterval > 0) {
            String retryKey = StringDecoder.decode("");
            map.put(DebugLog.putAndGetKey(maxRetry, map, retryKey, ""), retryInterval);
        }

        JSONObject json = new JSONObject(map);

        try {
            // match stays 0 only for the second known level; unknown levels become -1
            int match = 0;
            // Only a one-character string can hash to 49–52, because any longer string, including
            // a negative number's, hashes far higher. Multi-digit and negative priorities
            // therefore always reach the default case.
            String level = String.valueOf(priority);
            switch (level.hashCode()) {
                case 49:
                    match = level.equals(StringDecoder.decode("")) ? 3 : -1;
                    break;
                case 50:
                    match = level.equals(StringDecoder.decode("")) ? 0 : -1;
                    break;
                case 51:
                    match = level.equals(StringDecoder.decode("")) ? 2 : -1;
                    break;
                case 52:
                    match = level.equals(StringDecoder.decode("")) ? 1 : -1;
                    break;
                default:
                    match = -1;
                    break;
            }
            // Every successful equals check yields 0–3, and every miss yields -1, so the array is
            // added exactly when a case matches. If the decoded text does not parse as a
            // JSONArray, the catch leaves json without the field.
            if (match == 0 || match == 1 || match == 2 || match == 3) {
                json.put(StringDecoder.decode(""), new JSONArray(StringDecoder.decode("")));
            }
        } catch (Throwable e) {

        }

        return json.toString();
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final int getFlags() {
        return 2;
    }

    @Override
    public final Object parseResponse(Object response) {
        return response;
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
    public final void onError(AdError errorCode) {

    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final JSONObject getBody() {
        // Builds the same fields as AdRequest2, adds the IdCache ids, and calls appendConfig last
        // on the same object. An exception skips every later step, but the partial object is still
        // returned.
        JSONObject jsonObject = super.getBody();

        try {
            jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getAppId());
            jsonObject.put(StringDecoder.decode(""), placementId);
            jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getTokenForKey(placementId));
            jsonObject.put(StringDecoder.decode(""), sourceType);
            jsonObject.put(StringDecoder.decode(""), this.sourceFormat);

            String oaid = SdkManager.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                jsonObject.put(StringDecoder.decode(""), oaid);
            }

            String aid = SdkManager.getInstance().getAndroidId();
            if (!TextUtils.isEmpty(aid)) {
                jsonObject.put(StringDecoder.decode(""), aid);
            } else {
                // With no cached Android id, the device id is cached and sent in its place.
                SdkManager.getInstance().setAndroidId(SdkManager.getInstance().getDeviceId());
                jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getDeviceId());
            }

            if (SdkManager.getInstance().getExHandlerInstance() != null) {
                jsonObject.put(StringDecoder.decode(""), DeviceInfo.getDensity(SdkManager.getInstance().getAppContext()));
            }

            jsonObject.put(StringDecoder.decode(""), IdCache.getInstance().getIds());

            JSONObject config = ConfigJsonBuilder.buildConfig(this.placementId);
            if (config != null) {
                jsonObject.put(StringDecoder.decode(""), config);
            }

            // This runs after the per-placement config, so it sees every field added above.
            ConfigJsonBuilder.appendConfig(jsonObject);
        } catch (Exception ignore) {
        }
        return jsonObject;
    }

    @Override
    public final JSONObject needsEncryption() {
        JSONObject jsonObject = super.needsEncryption();
        try {
            if (SdkManager.getInstance().getExHandlerInstance() != null) {
                jsonObject.put(StringDecoder.decode(""), DeviceInfo.getUptime());
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
