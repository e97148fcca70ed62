/*
 * Holds one ad's display fields together with a PlayTracker, an optional TimedAdInfo and an
 * optional AdRankItem, and converts the whole tree to and from JSON. The setters for the two items
 * copy the current icon value into them as their slot id. bindModel pushes an AdModel into the
 * tracker and into whichever items are present, so it should run after setIcon and the item
 * setters. getResolvedTitle combines desc, a one-shot pending value and the source selector into
 * the text it returns. Tags are kept in a set, so repeated resources collapse into one.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo2 {
    /**
     * Created with this object as its owner and starts non-null; toJson, fromJson and bindModel
     * call it without a null check.
     */
    public PlayTracker extra = new PlayTracker(this);

    public TimedAdInfo timedInfo;

    public AdRankItem baseInfo;

    private String title;
    private String subtitle;
    private String desc;
    private String icon;
    private double rating;
    private String landingUrl;
    private int clickCount;
    private int showCount;
    private String pendingUrl;

    /**
     * A HashSet, so resources equal by their equals and hashCode are stored once; addTags and
     * fromJson only add to it, and nothing here removes entries.
     */
    private Set<VerificationResource> tags = new HashSet<>();

    public PlayTracker getExtra() {
        return extra;
    }

    public TimedAdInfo getTimedInfo() {
        return timedInfo;
    }

    public AdRankItem getBaseInfo() {
        return baseInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Selector that getResolvedTitle reads and then resets, so a value given through setSource
     * affects only the next resolution.
     */
    private String source = StringDecoder.decodeString("");

    /**
     * Returns, in priority order, a non-empty pending value, then a non-empty extraMsg from the
     * item chosen by source, and otherwise desc. When the pending value is returned, source is
     * left as it was for the following call.
     */
    public String getResolvedTitle() {
        String finalDesc = desc;
        // a pending value is returned once and then cleared
        if (!TextUtils.isEmpty(pendingUrl)) {
            finalDesc = pendingUrl;
            pendingUrl = null;
            return finalDesc;
        }
        // source decides which item's extraMsg may replace desc; an absent item or an empty
        // message keeps desc.
        if (source.equals(StringDecoder.decodeString(""))) {
            if (timedInfo != null && !TextUtils.isEmpty(timedInfo.extraMsg)) {
                finalDesc = timedInfo.extraMsg;
            }
        } else if (source.equals(StringDecoder.decodeString(""))) {
            if (baseInfo != null && !TextUtils.isEmpty(baseInfo.extraMsg)) {
                finalDesc = baseInfo.extraMsg;
            }
        }
        // Reset after each resolution so that a setSource choice does not carry over to later
        // calls.
        source = StringDecoder.decodeString("");
        return finalDesc;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        // The tracker is always written, but the two items only when present, so fromJson has to
        // tolerate missing item objects.
        o.put(StringDecoder.decodeString(""), extra.toJson());
        if (timedInfo != null) {
            o.put(StringDecoder.decodeString(""), timedInfo.toJson());
        }

        if (baseInfo != null) {
            o.put(StringDecoder.decodeString(""), baseInfo.toJson());
        }

        o.put(StringDecoder.decodeString(""), title);
        o.put(StringDecoder.decodeString(""), subtitle);
        o.put(StringDecoder.decodeString(""), desc);
        o.put(StringDecoder.decodeString(""), icon);
        o.put(StringDecoder.decodeString(""), rating);
        o.put(StringDecoder.decodeString(""), landingUrl);
        o.put(StringDecoder.decodeString(""), clickCount);
        o.put(StringDecoder.decodeString(""), showCount);

        o.put(StringDecoder.decodeString(""), buildTagsJson());
        return o;
    }

    private JSONArray buildTagsJson() {
        JSONArray ret = new JSONArray();
        for (VerificationResource resource : tags) {
            // A HashSet can hold one null element; it is dropped here instead of being written
            // into the array.
            if (resource == null) {
                continue;
            }
            ret.put(resource.toJson());
        }
        return ret;
    }

    /**
     * Returns null for null input. Fields are assigned directly, not through the setters, so
     * parsed items get no slot id and setAdTag is not called for landingUrl until the setters or
     * bindModel run.
     */
    public static AdInfo2 fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        AdInfo2 ret = new AdInfo2();
        // optJSONObject gives null for a missing key or a non-object value, and that null is
        // passed on; AdRankItem.fromJson returns null for it, leaving the item fields null.
        ret.extra.fromJson(o.optJSONObject(StringDecoder.decodeString("")));

        ret.timedInfo =
                TimedAdInfo.fromJson2(o.optJSONObject(StringDecoder.decodeString("")));

        ret.baseInfo =
                AdRankItem.fromJson(o.optJSONObject(StringDecoder.decodeString("")));

        ret.title = o.optString(StringDecoder.decodeString(""));
        ret.subtitle = o.optString(StringDecoder.decodeString(""));
        ret.desc = o.optString(StringDecoder.decodeString(""));
        ret.icon = o.optString(StringDecoder.decodeString(""));
        // optDouble yields NaN for a missing key, while optString yields an empty string and
        // optInt yields 0.
        ret.rating = o.optDouble(StringDecoder.decodeString(""));
        ret.landingUrl = o.optString(StringDecoder.decodeString(""));
        ret.clickCount = o.optInt(StringDecoder.decodeString(""));
        ret.showCount = o.optInt(StringDecoder.decodeString(""));
        JSONArray array = o.optJSONArray(StringDecoder.decodeString(""));
        ret.tags.addAll(VerificationResource.fromJsonArray(array));
        return ret;
    }

    /**
     * Stores the current icon value as the item's slot id before keeping the item, so call setIcon
     * first; a later setIcon does not reach an item that is already set.
     */
    public void setTimedInfo(TimedAdInfo timedInfo) {
        if (timedInfo != null) {
            timedInfo.setSlotId(icon);
        }
        this.timedInfo = timedInfo;
    }

    /**
     * Same slot-id rule as setTimedInfo: the icon value at call time becomes the slot id.
     */
    public void setBaseInfo(AdRankItem baseInfo) {
        if (baseInfo != null) {
            baseInfo.setSlotId(icon);
        }
        this.baseInfo = baseInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Also forwards the value to the tracker as its ad tag, keeping both in step; fromJson assigns
     * landingUrl without this call.
     */
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
        extra.setAdTag(landingUrl);
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    /**
     * Binds only the items present at call time; an item set afterwards through setTimedInfo or
     * setBaseInfo has no model until bindModel runs again.
     */
    public void bindModel(AdModel model) {
        extra.setAdModel(model);
        if (timedInfo != null) {
            timedInfo.setModel(model);
        }
        if (baseInfo != null) {
            baseInfo.setModel(model);
        }
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Null or empty input is ignored; otherwise the elements are merged into the existing set, and
     * duplicates are dropped.
     */
    public void addTags(Set<VerificationResource> tags) {
        if (tags == null || tags.size() <= 0) {
            return;
        }
        this.tags.addAll(tags);
    }

    public double getRating() {
        return rating;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public Set<VerificationResource> getTags() {
        return tags;
    }

    private boolean reported = false;

    public void markReported() {
        this.reported = true;
    }
}
