/*
 * Packs a list of JSON strings into a signed, gzip-compressed TCP message with command 4 and
 * transport type 2. getContext builds a base header holding the app id, device extras and the
 * parsed items, plus a separate config header holding code and message. It encodes both headers
 * with Codec and signs their entries, together with one constant entry, in sorted key order using
 * the app key. buildHeader marks the request pending, and only then does onFailure report the
 * rebuilt payload with error code 1001.
 */
package com.anythink.core.common.net.tcp;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.EventReporter;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.net.ConfigJsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignedRequest extends TransportMessage {
    private final String prefix = "";
    public List<String> items;
    public int count;
    public boolean pending;

    public SignedRequest(List<String> items) {
        this.items = items;
        // count is fixed here, so later changes to items do not change getUrl; a null list throws
        // at this line.
        this.count = items.size();
    }

    @Override
    public final int getVersion() {
        // 获取版本号
        return 3;
    }

    @Override
    public final int getCommand() {
        // 获取命令字
        return 4;
    }

    /**
     * Written into byte 2 of the frame header by SocketClient.write.
     */
    @Override
    public final int getTransportType() {
        // 获取传输类型
        return 2;
    }

    @Override
    public final boolean needsEncryption() {
        return false;
    }

    @Override
    public final byte[] getBody() {
        // 请求体，gzip压缩
        return gzipCompress(getContext());
    }

    private String getContext() {
        JSONObject tmpHeader2 = super.getBaseHeader();
        JSONObject tmpHeader = ConfigJsonBuilder.build();

        // If the base header is null, the app id, extras and items step is skipped.
        if(tmpHeader2 != null) {
            try {
                tmpHeader2.put(StringDecoder.decodeString(""), SdkManager.getInstance().getAppId());
                tmpHeader2.put(StringDecoder.decodeString(""), DeviceInfo.getExtraJson());

                JSONArray array = new JSONArray();
                if(items != null && items.size() > 0) {
                    for(String value : items) {
                        // Empty strings are skipped; a string that fails to parse ends the whole
                        // block, so the array and later items are not added.
                        if(!TextUtils.isEmpty(value)) {
                            array.put(new JSONObject(value));
                        }
                    }
                }

                tmpHeader2.put(StringDecoder.decodeString(""), array);
            } catch (Exception e) {
            }
        }

        try {
            tmpHeader.put(StringDecoder.decodeString(""), code);
            tmpHeader.put(StringDecoder.decodeString(""), message);
        } catch (Exception e) {
        }

        Map<String, String> dataMap = new HashMap<>();
        String baseStr = Codec.encode(tmpHeader2.toString());
        String headStr = Codec.encode(tmpHeader.toString());
        dataMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        dataMap.put(StringDecoder.decodeString(""), baseStr);
        dataMap.put(StringDecoder.decodeString(""), headStr);
        // Keys are sorted before signing so the hash does not depend on HashMap iteration order.
        List<String> keys = new ArrayList<>(dataMap.size());
        keys.addAll(dataMap.keySet());
        Collections.sort(keys);
        StringBuilder signBuilder = new StringBuilder();
        Iterator iterator = keys.iterator();

        while(iterator.hasNext()) {
            String k = (String)iterator.next();
            // The separator goes only between entries, never before the first.
            if(signBuilder.length() > 0) {
                signBuilder.append(StringDecoder.decodeString(""));
            }

            signBuilder.append(k);
            signBuilder.append(StringDecoder.decodeString(""));
            signBuilder.append(dataMap.get(k));
        }

        // 签名
        String sign = HashUtil.hash(SdkManager.getInstance().getAppKey() + signBuilder.toString());
        // The signature is added after the signed string is built, so it is not part of its own
        // input.
        dataMap.put(StringDecoder.decodeString(""), sign);
        return (new JSONObject(dataMap)).toString();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg, String host, int port) {
        // 请求失败打点
        if(pending) {
            // Runs only when buildHeader was called first, and rebuilds the full payload for the
            // report.
            String paramsData = getContext();
            String errorJson = RequestError.errorJson(1001);
            EventReporter.getInstance().report(3, "", "", paramsData, errorJson);
        }
    }

    public final void buildHeader() {
        pending = true;
    }

    /**
     * Returns the item count captured at construction.
     */
    public final int getUrl() {
        return count;
    }
}
