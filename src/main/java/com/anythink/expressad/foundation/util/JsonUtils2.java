/*
 * Turns JSON arrays into string lists and builds a result JSON for a deep-link outcome under
 * decoded key names.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 工具类
 */
public final class JsonUtils2 {

    private static final String defaultTag = StringDecoder.decodeString("");

    /**
     * Json 数组转 列表
     *
     * @param jsonArray json 数组
     * @return 列表
     */
    public static ArrayList<String> jsonArrayToList(JSONArray jsonArray) {
        // A null array returns null rather than an empty list, while an empty array gives an empty
        // list. optString turns non-string entries into text, so the number 3 becomes "3".
        if (jsonArray != null) {
            int len = jsonArray.length();
            ArrayList<String> result = new ArrayList<String>(len);
            for (int i = 0; i < len; i++) {
                result.add(jsonArray.optString(i));
            }
            return result;
        }

        return null;
    }

    /**
     * 构建结果 Json，出错时写入失败状态
     *
     * @return 结果
     */
    public static String buildResultJson(int routerType, int result, int errCode, int bizScenes, int bizParams) {
        // Writes status 0 and a message, then nests routerType and an inner object holding the
        // four outcome values.
        JSONObject resultJson = new JSONObject();

        try {
            try {
                resultJson.put(StringDecoder.decodeString(""), 0);
                resultJson.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                JSONObject deepLink = new JSONObject();
                deepLink.put(StringDecoder.decodeString(""), routerType);
                JSONObject deepLinkResult = new JSONObject();
                deepLinkResult.put(StringDecoder.decodeString(""), result);
                deepLinkResult.put(StringDecoder.decodeString(""), errCode);
                deepLinkResult.put(StringDecoder.decodeString(""), bizScenes);
                deepLinkResult.put(StringDecoder.decodeString(""), bizParams);


                deepLink.put(StringDecoder.decodeString(""), deepLinkResult);
                resultJson.put(StringDecoder.decodeString(""), deepLink);
            } catch (Exception e) {
                e.getMessage();
            }

        } catch (Throwable e) {
            e.getMessage();
            try {
                resultJson.put(StringDecoder.decodeString(""), 1);
                resultJson.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } catch (JSONException e1) {
                e1.getMessage();
            }
        }
        return resultJson.toString();
    }


}
