/*
 * Describes one ranked creative: its size, layout kind, media type and content, plus two lists of
 * tracking candidates, feedItems sent by reportImpressions and extraItems sent by reportClick.
 * buildUrl and getDeepLink turn the content into a target string according to media type and
 * layout, and computeScore rates how closely a source size matches a target size. fromJson and
 * toJson map the public fields to JSON. slotId and adModel are not serialized and have to be
 * supplied through setSlotId and setModel before reporting.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import textutil.IntAppender;

import app.measurement.StringDecoder;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.tracking2.CreativeSizes;

import util.text.TextAppendUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRankItem {
    /**
     * The constructor replaces both initial lists with its arguments, so these empty lists are
     * never used by instances built through it.
     */
    public List<AdCandidate> feedItems = new ArrayList<>();
    public List<AdCandidate> extraItems = new ArrayList<>();

    public int width;
    public int height;

    public String tag;

    public CreativeSizes.Kind layout;
    public CreativeSizes.MediaType actionType;

    public String content;
    public String extraMsg;
    /**
     * Makes reportClick send its events once per instance, even with concurrent callers.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    private AdModel adModel;

    private String slotId;

    /**
     * The lists are stored as given, so the caller and this object share them; tag gets a decoded
     * default that TimedAdInfo overwrites.
     */
    public AdRankItem(int width, int height, CreativeSizes.Kind layout, CreativeSizes.MediaType actionType,
                      String content, List<AdCandidate> feedItems, List<AdCandidate> extraItems, String extraMsg) {
        this.width = width;
        this.height = height;
        this.layout = layout;
        this.actionType = actionType;
        this.content = content;
        this.feedItems = feedItems;
        this.extraItems = extraItems;
        this.extraMsg = extraMsg;
        this.tag = StringDecoder.decodeString("");
    }

    /**
     * Sends feedItems on every call without a repeat guard; slotId and adModel are whatever was
     * set before the call, possibly null.
     */
    public void reportImpressions(long index) {
        AdCandidate.sendEvents(feedItems, null, index, slotId,
                new AdCandidate.AdItemContext(tag, adModel));
    }

    public int getType() {
        return width;
    }

    /**
     * Media type a returns content unchanged. Type b adds a prefix to content for layout b or c
     * and gives null for any other layout. Type c writes width and height after a prefix, then
     * content. Other types give null, and a null actionType makes the switch throw
     * NullPointerException.
     */
    public String buildUrl() {
        switch (actionType) {
            case a:
                return content;
            case b:
                if (layout == CreativeSizes.Kind.b) {
                    return TextAppendUtil.appendAndBuild(
                            new StringBuilder().append(StringDecoder.decodeString("")), content, "");
                } else if (layout == CreativeSizes.Kind.c) {
                    return TextAppendUtil.appendAndBuild(
                            new StringBuilder().append(StringDecoder.decodeString("")), content, "");
                }
                break;
            case c: {
                StringBuilder str = new StringBuilder();
                str.append(StringDecoder.decodeString(""));
                IntAppender.appendInt(str, width, "");
                IntAppender.appendInt(str, height, "");
                return TextAppendUtil.appendAndBuild(str, content, "");
            }
            default:
                break;
        }
        return null;
    }

    public String getDeepLink() {
        // Only the pair of media type b and layout b yields a deep link, and buildUrl handles that
        // same pair through its first prefix.
        if (actionType == CreativeSizes.MediaType.b && layout == CreativeSizes.Kind.b) {
            return content;
        }
        return null;
    }

    /**
     * The score is baseScore divided by one plus a loss, which is the ratio difference |st/sw -
     * tt/tw| plus the relative difference |(st - tt)/st|. Example: st=100, sw=100, tt=50, tw=100
     * gives a loss of 0.5 + 0.5 = 1, so media type a scores 1.2 / 2 = 0.6. Identical sizes give
     * the full base score.
     */
    public static float computeScore(int st, int sw, int tt, int tw, CreativeSizes.MediaType mediaType, CreativeSizes.Kind kind) {
        // A zero sw or tw scores 0. When st is 0 and tt is not, float division makes the loss
        // infinite and the score 0; when both are 0 the result is NaN.
        if (sw == 0 || tw == 0) {
            return 0f;
        } else {
            float sl = Math.abs((float) st / sw - (float) tt / tw);
            float ll = Math.abs(((float) st - tt) / st);
            float loss = sl + ll;
            return baseScore(mediaType, kind) / (1 + loss);
        }
    }

    /**
     * Weights per media type. Type b depends on layout: 1 for c, 0.8 for b and 0 otherwise, so a
     * type b creative with any other layout always scores 0.
     */
    private static float baseScore(CreativeSizes.MediaType mediaType, CreativeSizes.Kind kind) {
        switch (mediaType) {
            case b:
                if (CreativeSizes.Kind.c.equals(kind)) {
                    return 1f;
                } else if (CreativeSizes.Kind.b.equals(kind)) {
                    return .8f;
                } else {
                    return 0f;
                }
            case a:
                return 1.2f;
            case c:
                return 1f;
            default:
                return 0f;
        }
    }

    public void reportClick(long index) {
        // compareAndSet flips loaded once, so only the first call sends extraItems and later calls
        // do nothing, whatever index they pass.
        if (loaded.compareAndSet(false, true)) {
            AdCandidate.sendBasicEvents(extraItems, null, index, slotId);
        }
    }

    /**
     * Returns null for null input. A missing layout or type defaults to the names of Kind.a and
     * MediaType.a, and a string that names no constant makes valueOf throw
     * IllegalArgumentException. Missing arrays give empty lists, and each element is parsed from
     * its string form.
     */
    public static AdRankItem fromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        int width = o.optInt(StringDecoder.decodeString(""));
        int height = o.optInt(StringDecoder.decodeString(""));
        String layoutStr = o.optString(StringDecoder.decodeString(""), CreativeSizes.Kind.a.toString());
        String typeStr = o.optString(StringDecoder.decodeString(""), CreativeSizes.MediaType.a.toString());
        String content = o.optString(StringDecoder.decodeString(""));
        String extraMsg = o.optString(StringDecoder.decodeString(""));
        JSONArray feedArr = o.optJSONArray(StringDecoder.decodeString(""));
        JSONArray extraArr = o.optJSONArray(StringDecoder.decodeString(""));
        List<AdCandidate> feedItems = new ArrayList<>();
        for (int i = 0; feedArr != null && i < feedArr.length(); i++) {
            feedItems.add(new AdCandidate.AdItemParser(feedArr.optString(i)).build());
        }
        List<AdCandidate> extraItems = new ArrayList<>();
        for (int i = 0; extraArr != null && i < extraArr.length(); i++) {
            extraItems.add(new AdCandidate.AdItemParser(extraArr.optString(i)).build());
        }
        return new AdRankItem(width, height, CreativeSizes.Kind.valueOf(layoutStr), CreativeSizes.MediaType.valueOf(typeStr), content, feedItems, extraItems, extraMsg);
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * slotId, tag, adModel and the loaded flag are not written, so a parsed copy starts with the
     * constructor's tag, no binding, and click reporting still open.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put(StringDecoder.decodeString(""), width);
        o.put(StringDecoder.decodeString(""), height);
        o.put(StringDecoder.decodeString(""), layout.toString());
        o.put(StringDecoder.decodeString(""), actionType.toString());
        o.put(StringDecoder.decodeString(""), content);
        o.put(StringDecoder.decodeString(""), extraMsg);
        o.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(feedItems));
        o.put(StringDecoder.decodeString(""), AdCandidate.toJsonArray(extraItems));
        return o;
    }

    public void setModel(AdModel model) {
        this.adModel = model;
    }

    public int getSubType() {
        return height;
    }

    public String getContent() {
        return content;
    }
}
