/*
 * Holds a template's id, name and version, a list of items and an optional style, and converts all
 * of it to and from JSON. parseJson turns a string into a JSONObject and passes it to fromJson,
 * which fills a new instance through the setters and returns null unless isValid passes. toJson
 * goes the other way and writes the same fields under keys produced by Strings.decodeString. Both
 * directions need a non-empty id, name and version, so an instance that fails isValid neither
 * serializes nor survives parsing. Style attributes are stored as a JSON object and read back as a
 * list of key/value pairs.
 */
package com.bytedance.sdk.component.adexpress.model;

import decoder.Strings;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateInfo {
    private String templateVersion;
    private String templateId;
    private TemplateStyle style;
    private String templateName;

    /**
     * Readers that go through getItems never see null here, because getItems creates the list
     * lazily and setItems(null) stores an empty list.
     */
    private List<TemplateItem> items;

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public TemplateStyle getStyle() {
        return style;
    }

    /**
     * The list is created on first access and then returned as the live field, so callers can add
     * items through it.
     */
    public List<TemplateItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }

        return items;
    }


    /**
     * Returns null when isValid fails or when any JSON call throws. Otherwise the result holds id,
     * name, version and an items array, which may be empty, and it holds a style object only when
     * a style is set.
     */
    public String toJson() {
        if (!isValid()) {
            return null;
        }

        try {
            JSONObject info = new JSONObject();
            info.putOpt(
                    Strings.decodeString(""),
                    getTemplateId());
            info.putOpt(
                    Strings.decodeString(""),
                    getTemplateName());
            info.putOpt(
                    Strings.decodeString(""),
                    getTemplateVersion());

            JSONArray items = new JSONArray();
            // An empty item list still writes an empty array under the items key.
            if (getItems() != null) {
                for (TemplateItem item : getItems()) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.putOpt(Strings.decodeString(""), item.getName());
                    itemObj.putOpt(Strings.decodeString(""), item.getUrl());
                    itemObj.putOpt(Strings.decodeString(""), item.getPriority());
                    items.put(itemObj);
                }
            }
            info.putOpt(
                    Strings.decodeString(""),
                    items
            );

            TemplateStyle style = getStyle();
            if (style != null) {
                JSONObject styleObj = new JSONObject();
                styleObj.put(Strings.decodeString(""), TemplateStyle.getTypeOf(style));
                styleObj.put(Strings.decodeString(""), TemplateStyle.getValueOf(style));
                JSONObject attrs = new JSONObject();
                List<Pair<String, String>> attrList = style.getAttributes();
                if (attrList != null) {
                    for (Pair<String, String> attr : attrList) {
                        // A repeated attribute key overwrites the earlier entry, so only the last
                        // pair with that key is written.
                        attrs.put(attr.first, attr.second);
                    }
                }
                styleObj.put(Strings.decodeString(""), attrs);

                info.putOpt(Strings.decodeString(""), styleObj);
            }

            return info.toString();
        } catch (Throwable err) {
            return null;
        }
    }

    /**
     * Returns null for null input, for text that is not a JSON object, and for objects that
     * fromJson rejects.
     */
    public static TemplateInfo parseJson(String info) {
        if (info == null) {
            return null;
        }

        try {
            return fromJson(new JSONObject(info));
        } catch (Exception e) {
            return null;
        }
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public void setStyle(TemplateStyle style) {
        this.style = style;
    }

    public void setItems(List<TemplateItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * One named entry of the template, with a URL and an integer priority.
     */
    public static class TemplateItem {
        private String name;
        private String url;
        private int priority;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality depends only on the name: a null name on this side is never equal, and url
            // and priority are ignored.
            if (obj instanceof TemplateItem) {
                return name != null && name.equals(((TemplateItem)obj).getName());
            }
            return super.equals(obj);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    public static class TemplateStyle {
        private String type;
        private String value;
        private List<Pair<String, String>> attributes;

        public String getType() {
            return type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAttributes(List<Pair<String, String>> attributes) {
            this.attributes = attributes;
        }

        public List<Pair<String, String>> getAttributes() {
            return attributes;
        }

        /**
         * These read the fields directly with no null check; toJson calls them only after it has
         * confirmed the style is not null.
         */
        public static String getTypeOf(TemplateStyle style) {
            return style.type;
        }

        public static String getValueOf(TemplateStyle style) {
            return style.value;
        }
    }


    /**
     * optString turns missing fields into empty strings. A missing id, name or version therefore
     * makes isValid fail, and the method returns null.
     */
    public static TemplateInfo fromJson(JSONObject info) {
        if (info == null) {
            return null;
        }

        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.setTemplateId(info.optString(Strings.decodeString("")));
        templateInfo.setTemplateName(info.optString(Strings.decodeString("")));
        templateInfo.setTemplateVersion(info.optString(Strings.decodeString("")));

        JSONArray items = info.optJSONArray(Strings.decodeString(""));
        // Items are always set, even when the array is absent or empty, so a parsed instance holds
        // a non-null list that may be empty.
        List<TemplateItem> models = new ArrayList<>();

        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemJson = items.optJSONObject(i);
                TemplateItem item = new TemplateItem();

                item.setName(itemJson.optString(Strings.decodeString("")));
                item.setUrl(itemJson.optString(Strings.decodeString("")));
                // A missing or non-numeric priority becomes 0 through optInt.
                item.setPriority(itemJson.optInt(Strings.decodeString("")));

                models.add(item);
            }
        }

        templateInfo.setItems(models);

        // A style is built only when the key exists and its value is an object; any other value
        // leaves the style null.
        if (info.has(Strings.decodeString(""))) {
            JSONObject styleJson = info.optJSONObject(Strings.decodeString(""));
            if (styleJson != null) {
                TemplateStyle style = new TemplateStyle();
                style.setType(styleJson.optString(Strings.decodeString("")));
                style.setValue(styleJson.optString(Strings.decodeString("")));

                JSONObject attrJson = styleJson.optJSONObject(Strings.decodeString(""));
                if (attrJson != null) {
                    // Pairs are kept in the order JSONObject.keys returns them, and optString
                    // turns values that are not strings into their string form.
                    Iterator<String> iterator = attrJson.keys();
                    List<Pair<String, String>> list = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = attrJson.optString(key);
                        list.add(new Pair<>(key, value));
                    }
                    style.setAttributes(list);
                }

                templateInfo.setStyle(style);
            }
        }

        // Validation runs after the style is parsed, so a well-formed style does not save an
        // object that lacks id, name or version.
        if (!templateInfo.isValid()) {
            return null;
        }

        return templateInfo;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, so either value in any of the
     * three fields makes the template invalid.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(getTemplateVersion())
                || TextUtils.isEmpty(getTemplateName())
                || TextUtils.isEmpty(getTemplateId())) {
            return false;
        }

        return true;
    }
}
