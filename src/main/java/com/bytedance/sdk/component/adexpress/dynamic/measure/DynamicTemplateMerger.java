package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplateInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the template whose {@link DynamicTemplateInfo.TemplateItem#type}
 * matches a requested type with the given JSON data.
 */
public class DynamicTemplateMerger {

    /**
     * Look up the first template matching {@code type} inside {@code templates},
     * merge it with {@code baseData}, and return the merged JSON.
     *
     * @param templates the declared templates
     * @param type      the template type to look for
     * @param baseData  the JSON to overlay onto the template
     * @return the merged JSON, or {@code null} if no match was found
     */
    public JSONObject mergeNodeById(List<DynamicTemplateInfo.TemplateItem> templates, int type, JSONObject baseData) {
        if (templates != null && templates.size() > 0) {
            int i = 0;
            DynamicTemplateInfo.TemplateItem itemRuleTemplate = null;
            while (true) {
                if (i >= templates.size()) {
                    break;
                }
                DynamicTemplateInfo.TemplateItem tmp = templates.get(i);
                if (tmp == null || tmp.type != type) {
                    i++;
                } else {
                    itemRuleTemplate = tmp;
                    break;
                }
            }
            if (itemRuleTemplate == null) {
                return null;
            }
            JSONObject data = itemRuleTemplate.data;
            if (data == null) {
                return null;
            }
            JSONObject mergeJson = mergeTemplate(data, baseData);
            return mergeJson;
        }
        return null;
    }

    private static JSONObject mergeTemplate(JSONObject content, JSONObject templateData) {
        JSONObject result = new JSONObject();
        try {
            JSONObject contentGroup = content.optJSONObject(StringDecoder.decodeString(""));
            JSONObject contentGroup2 = content.optJSONObject(StringDecoder.decodeString(""));
            if (contentGroup != null && contentGroup2 != null) {
                Iterator<String> keys2 = contentGroup2.keys();
                while (keys2.hasNext()) {
                    String key = keys2.next();
                    contentGroup.put(key, contentGroup2.opt(key));
                }
            }
            Iterator<String> keys3 = content.keys();
            while (keys3.hasNext()) {
                String key2 = keys3.next();
                if (!TextUtils.equals(key2, StringDecoder.decodeString(""))) {
                    if (TextUtils.equals(key2, StringDecoder.decodeString(""))) {
                        result.put(key2, contentGroup);
                    } else {
                        result.put(key2, content.opt(key2));
                    }
                }
            }
            result.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            JSONObject groupChild1 = templateData.optJSONObject(StringDecoder.decodeString(""));
            JSONObject groupChild2 = result.optJSONObject(StringDecoder.decodeString(""));
            if (groupChild1 != null && groupChild2 != null) {
                Iterator<String> keys4 = groupChild1.keys();
                while (keys4.hasNext()) {
                    String key3 = keys4.next();
                    if (!StringDecoder.decodeString("").equals(key3)) {
                        groupChild2.put(key3, groupChild1.opt(key3));
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            return result;
        }
    }
}
