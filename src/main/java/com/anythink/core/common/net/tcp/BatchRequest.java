/*
 * Serializes a list of impression records into a signed, gzip-compressed TCP message. On failure,
 * it reports the batch once with each record marked. buildPayload gathers the base header for
 * command 6, the app id, the code and message from setHeader, the config fields and the global
 * params. Codec encodes that header and the impression array separately, and a hash of the app key
 * and both encodings signs them. getBody compresses the unmarked payload, onFailure rebuilds a
 * marked one, and sendDone both suppresses failure reporting and drives needsEncryption.
 */
package com.anythink.core.common.net.tcp;

import app.ads.AdStringUtils;
import app.measurement.StringDecoder;

import text.TextBuilder;

import com.anythink.core.common.EventReporter;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.ImpressionInfo;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.net.ConfigJsonBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BatchRequest extends TransportMessage {

    private final String tag = "";
    public List<ImpressionInfo> items;
    /**
     * Once true, onFailure reports nothing and needsEncryption returns true.
     */
    public boolean sendDone;

    public BatchRequest(List<ImpressionInfo> items) {
        this.items = items;
    }

    /**
     * Written into byte 2 of the frame header by SocketClient.write.
     */
    @Override
    public final int getTransportType() {
        // 获取传输类型
        return 1;
    }

    @Override
    public final int getVersion() {
        // 获取版本号
        return 3;
    }

    @Override
    public final int getCommand() {
        // 获取命令字
        return 6;
    }

    @Override
    public final boolean needsEncryption() {
        return sendDone;
    }

    @Override
    public final byte[] getBody() {
        // 请求体，gzip压缩
        byte[] buffer;
        // A null or empty list yields a zero-length body, which SocketClient.write skips without
        // writing anything.
        if(items != null && items.size() > 0) {
            buffer = gzipCompress(buildPayload(false));
        } else {
            buffer = new byte[0];
        }
        return buffer;
    }

    /**
     * needsFlag adds the constant 1 under a fixed key to each impression JSON; getBody passes
     * false and onFailure passes true.
     */
    private String buildPayload(boolean needsFlag) {
        JSONObject tmpHeader = new JSONObject();
        JSONObject tmpHeader2 = super.getBaseHeader();
        JSONObject tmpHeader3 = ConfigJsonBuilder.build();

        String advanceStr;
        Map<String, Object> params = null;
        try {
            tmpHeader2.put(StringDecoder.decodeString(""), SdkManager.getInstance().getAppId());
            // code and message come from setHeader and default to 0 and null; a null message
            // leaves its key absent, because JSONObject.put with null removes the key.
            tmpHeader2.put(StringDecoder.decodeString(""), code);
            tmpHeader2.put(StringDecoder.decodeString(""), message);
            // Config fields are copied over the base header and replace any keys with the same
            // name.
            Iterator<String> iterator = tmpHeader3.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                tmpHeader2.put(key, tmpHeader3.opt(key));
            }

            // A JSONException above skips global params, but the header built so far is still
            // encoded.
            params = SdkManager.getInstance().getGlobalParams();
        } catch (JSONException e) {

        }

        // Each non-null global param is stored as a string in one nested object; null values are
        // dropped, and a failure leaves the object out.
        try {
            // 额外加入application的custom params
            if (params != null && params.size() > 0) {
                JSONObject paramsJson = new JSONObject();
                Iterator<String> keys = params.keySet().iterator();

                while (keys.hasNext()) {
                    String k = keys.next();
                    Object v = params.get(k);
                    if (v != null) {
                        paramsJson.put(k, v.toString());
                    }
                }
                tmpHeader2.put(StringDecoder.decodeString(""), paramsJson);
            }

        } catch (Throwable e) {

        }

        String baseStr = Codec.encode(tmpHeader2.toString());
        JSONArray impArray = new JSONArray();
        // A null list encodes as []; impressions whose JSON is null are still appended.
        if(items != null) {
            for(ImpressionInfo impressionInfo : items) {
                JSONObject json = impressionInfo.toJson();
                if(needsFlag && json != null) {
                    try {
                        json.put(StringDecoder.decodeString(""), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                impArray.put(json);
            }
        }

        advanceStr = Codec.encode(impArray.toString());
        // The app key and both encoded strings are hashed in this fixed order, so the server-side
        // check depends on that order.
        String sign = HashUtil.hash(SdkManager.getInstance().getAppKey() + StringDecoder.decodeString("") + baseStr + StringDecoder.decodeString("")
                + advanceStr);

        try {
            tmpHeader.put(StringDecoder.decodeString(""), baseStr);
            tmpHeader.put(StringDecoder.decodeString(""), advanceStr);
            tmpHeader.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            tmpHeader.put(StringDecoder.decodeString(""), sign);
        } catch (Exception e) {
        }

        return tmpHeader.toString();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg, String host, int port) {
        // 请求失败打点
        if(!sendDone) {
            // Reports twice: first a raw event with the host and port label and the batch size,
            // then the full marked payload with error code 1000.
            String flag = StringDecoder.decodeString("");
            String requestTypeUrl = AdStringUtils.appendLabeled("", TextBuilder.from(host), port);
            int cacheCount = 0;
            if(items != null) {
                cacheCount = items.size();
            }
            AdEventReporter.reportRaw(flag, errorCode, errorMsg, requestTypeUrl, null, String.valueOf(cacheCount), StringDecoder.decodeString(""));

            String paramsData = buildPayload(true);
            EventReporter.getInstance().report(3, "", "", paramsData, RequestError.errorJson(1000));
        }
    }
}
