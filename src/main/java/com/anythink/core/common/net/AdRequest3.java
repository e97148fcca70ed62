/*
 * Builds an HTTP upload of impression records for one ad type, signed with the app key, and
 * reports an event when the request fails or errors. The constructor captures the app id and key
 * from SdkManager along with the list of ImpressionInfo to send. getCommand does the main work: it
 * encodes getBody's request parameters and the JSON array of impressions separately with Codec,
 * hashes the app key together with both encoded strings, and wraps the parts in one JSON object.
 * getVersion returns gzip applied to that command string. onError rebuilds the command with
 * sendFlag on, so each reported impression carries an extra marker field, then turns the flag off.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.ImpressionInfo;
import com.anythink.core.common.model.RequestError;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest3 extends NetworkRequest {
    private static final String EMPTY = "";
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    /**
     * When set, supplies the upload URL in getUrl, and its impression is serialized only if
     * sourceList is null.
     */
    private ImpressionInfo source;
    /**
     * Read by addFlag during getCommand; onError turns it on only for the span of one getCommand
     * call.
     */
    public boolean sendFlag = false;
    private List<ImpressionInfo> sourceList;
    private Context context;
    private int adType;
    private String appId;
    private String appKey;

    /**
     * App id and key are read once here, so later changes in SdkManager do not affect this
     * request; sourceList may be null, and getCommand then falls back to source.
     */
    public AdRequest3(Context context, int adType, List<ImpressionInfo> sourceList) {
        this.context = context;
        this.adType = adType;
        this.appId = SdkManager.getInstance().getAppId();
        this.appKey = SdkManager.getInstance().getAppKey();
        this.sourceList = sourceList;
    }


    /**
     * Adds the constant 1 under a fixed key to one impression JSON, only while sendFlag is on; a
     * null object is skipped and a JSONException is only printed.
     */
    private void addFlag(JSONObject jsonObject) {
        if (sendFlag && jsonObject != null) {
            try {
                jsonObject.put(StringDecoder.decodeString(""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final boolean isAcceptedCode(int httpCode) {
        return false;
    }

    @Override
    public final Object parseResponse(Object data) {
        return data;
    }


    /**
     * An impression-specific URL from the single source takes priority over the configured
     * default.
     */
    @Override
    public final String getUrl() {
        // 请求地址
        if (source != null) {
            return source.adSource.impressionUrl;
        }

        // The instance is fetched before the static default URL is read, and its return value is
        // discarded.
        ConfigStrings.getInstance();
        return ConfigStrings.getDefaultUrl();
    }

    @Override
    public final String getBaseUrl() {
        return StringDecoder.decodeString("");
    }

    @Override
    public final String getSignKey() {
        // 签名key
        return appKey;
    }

    @Override
    public final String getBaseHeader() {
        return appId;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final Map<String, String> getTransportType() {
        // 发请求的信息
        HashMap<String, String> headerMap = new HashMap<>();
        // Produces exactly one header entry, whose key comes from XRJkd_2.xQ, which receives the
        // still-empty map.
        headerMap.put(XRJkd_2.xQ("", headerMap, StringDecoder.decodeString(""), ""), StringDecoder.decodeString(""));
        return headerMap;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    /**
     * Starts from the superclass body and adds app id and ad type, then copies every key of the
     * superclass needsEncryption object over it, so those keys replace any earlier values with the
     * same name.
     */
    @Override
    public final JSONObject getBody() {
        // 参数信息
        JSONObject jsonObject = super.getBody();
        JSONObject needsEncryption = super.needsEncryption();
        Map<String, Object> params;
        try {
            jsonObject.put(StringDecoder.decodeString(""), appId);
            jsonObject.put(StringDecoder.decodeString(""), adType);

            Iterator<String> iterator = needsEncryption.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, needsEncryption.opt(key));
            }

            // If any put above throws, the catch returns the partly filled body without global
            // params.
            params = SdkManager.getInstance().getGlobalParams();
        } catch (JSONException e) {
            return jsonObject;
        }

        // Global params are nested as one sub-object with each non-null value turned into a
        // string, so {a:1, b:null} becomes {a:"1"}; any failure here leaves the sub-object out
        // instead of failing the body.
        try {
            // 额外加入application的custom params
            if (params != null && params.size() > 0) {
                JSONObject paramsJson = new JSONObject();
                Iterator<String> keys = params.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = params.get(key);
                    if (value != null) {
                        paramsJson.put(key, value.toString());
                    }
                }
                jsonObject.put(StringDecoder.decodeString(""), paramsJson);
            }

        } catch (Throwable e) {

        }
        return jsonObject;
    }


    @Override
    public final byte[] getVersion() {
        return gzip(getCommand());
    }


    @Override
    public final String getCommand() {
        // 编码后的参数信息与签名
        JSONObject advanceJson = new JSONObject();
        // getBody is rebuilt on every call, so each command reflects the current global params.
        String encrypt_data = Codec.encode(getBody().toString());
        JSONArray impArray = new JSONArray();
        // The list takes priority, and source is ignored whenever sourceList is non-null; if both
        // are null the array stays empty and encodes as [].
        if (sourceList != null) {
            for (ImpressionInfo impressionInfo : sourceList) {
                JSONObject impJson = impressionInfo.toJson();
                addFlag(impJson);
                impArray.put(impJson);
            }
        } else if (source != null) {
            JSONObject impJson = source.toJson();
            addFlag(impJson);
            impArray.put(impJson);
        }
        String imp_data = Codec.encode((impArray.toString()));
        // The signature covers the app key plus both encoded strings in this fixed order, so
        // changing either encoding or the order changes the hash.
        String sign = HashUtil.hash(appKey + StringDecoder.decodeString("") + encrypt_data + StringDecoder.decodeString("")
                + imp_data);
        try {
            advanceJson.put(StringDecoder.decodeString(""), encrypt_data);
            advanceJson.put(StringDecoder.decodeString(""), imp_data);
            advanceJson.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            advanceJson.put(StringDecoder.decodeString(""), sign);
        } catch (Exception e) {
            // A failed put is only printed, and the returned JSON then lacks that field.
            e.printStackTrace();
        }
        return advanceJson.toString();
    }

    @Override
    public final int getFlags() {
        return 6;
    }

    @Override
    public final void onFailure(AdError errorInfo) {
        // 请求失败打点
        int totalAdsCount = 1;
        // Without a list the count stays 1, matching the single-source case.
        if (sourceList != null) {
            totalAdsCount = sourceList.size();
        }
        AdEventReporter.reportRaw(StringDecoder.decodeString(""), errorInfo.getPlatformCode(), errorInfo.getPlatformMSG(), getUrl(), null, String.valueOf(totalAdsCount), StringDecoder.decodeString(""));
    }

    @Override
    public final void onError(AdError adError) {
        // 请求错误打点
        JSONObject headerJson = new JSONObject();
        // The header map is copied into JSON so it can be reported as one string.
        Map<String, String> transportType = getTransportType();
        if (transportType != null) {
            try {
                Iterator<String> keys = transportType.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    headerJson.put(key, transportType.get(key));
                }
            } catch (Exception ee) {
            }
        }
        String header = headerJson.toString();
        // The flag is on only around this one call, so the marker appears in the reported copy but
        // not in later normal sends.
        this.sendFlag = true;
        String command = getCommand();
        this.sendFlag = false;
        // Always reported with error code 1000, whatever adError holds.
        EventReporter.getInstance().report(1, getUrl(), header, command, RequestError.errorJson(1000));
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }

}
