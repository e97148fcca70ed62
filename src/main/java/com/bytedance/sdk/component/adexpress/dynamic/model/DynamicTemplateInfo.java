/*
 * Builds a template description from one JSON object. parse reads a list of typed items plus three
 * string fields, and the result is a plain holder whose public fields callers read directly.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTemplateInfo {
    //模板定义项
    public List<TemplateItem> items;

    public String templateName;

    public String templateType;
    //动态模板链接
    public String templateUrl;

    /**
     * Returns null for null input; otherwise it returns an object whose items list is never null
     * but may be empty.
     */
    public static DynamicTemplateInfo parse(JSONObject jsonObject) {

        if (jsonObject == null)
            return null;

        DynamicTemplateInfo info = new DynamicTemplateInfo();
        String itemString = jsonObject.optString(StringDecoder.decodeString(""));
        List<TemplateItem> templateItemList = new ArrayList<>();
        try {
            // The items field holds JSON array text, not an array. A missing key gives an empty
            // string, which makes this constructor throw and leaves the list empty.
            JSONArray jsonArray = new JSONArray(itemString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                if (tempObject != null) {
                    TemplateItem item = new TemplateItem();
                    item.type = tempObject.optInt(StringDecoder.decodeString(""));
                    // A JSONException here ends the loop but keeps the items already added. The
                    // name, type and URL below are still read.
                    item.data = new JSONObject(tempObject.optString(StringDecoder.decodeString("")));
                    templateItemList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        info.items = templateItemList;
        info.templateName = jsonObject.optString(StringDecoder.decodeString(""));
        info.templateType = jsonObject.optString(StringDecoder.decodeString(""));
        info.templateUrl = jsonObject.optString(StringDecoder.decodeString(""));

        return info;
    }

    /**
     * One entry of items: an integer type and a JSON object parsed from string text.
     */
    public static class TemplateItem {
        //模板项类型
        public int type;
        //模板项数据
        public JSONObject data;
    }
}
