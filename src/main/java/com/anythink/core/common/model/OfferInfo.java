/*
 * Collects display and ranking data for one offer. Title, subtitle, order and extras come from a
 * parameter map through applyParams, while score, weight, tag and label come from setters. The
 * source getters forward to an attached OfferInfo2 and return empty or default values until
 * setSource has been called. updateState derives the state string from an OfferItem's playable
 * flag.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import java.util.Map;

public final class OfferInfo {
    private String title;
    private String subtitle;

    private double score;
    private double weight;
    private String tag;
    private String label;
    public int order;
    private OfferInfo2 source;
    public HashUtil.AdExtras extra;
    private String state;

    public final void setSource(OfferInfo2 s) {
        source = s;
    }

    public final int getOrder() {
        return order;
    }

    public final String getSourceName() {
        return source != null ? source.getPriority() : "";
    }

    public final String getAdTitle() {
        return source != null ? source.getNetworkName() : "";
    }

    public final String getSourceValue() {
        return source != null ? String.valueOf(source.getNetworkType2()) : "";
    }

    public final String getSourceMetric() {
        return source != null ? String.valueOf(source.getGroupIndex()) : "";
    }

    public final String getSourceLabel() {
        return source != null ? source.getUnitId() : "";
    }

    public final int getSourceRank() {
        return source != null ? source.getUnitType() : 0;
    }

    public final String getSourceKey() {
        return source != null ? source.getPlacementId2() : "";
    }

    public final String getSourceType() {
        return source != null ? source.getAdFormat() : "";
    }

    /**
     * Unlike the other string source getters, this returns null rather than an empty string when
     * no source is set.
     */
    public final String getSourceExtra() {
        return source != null ? source.getAdTypeCode() : null;
    }

    /**
     * State is reset first, so a null item still leaves a defined value. Flags 5 and 6 share one
     * branch, flag 2 has its own, and any other flag takes the default.
     */
    public final void updateState(OfferItem pair) {
        state = StringDecoder.decodeString("");
        if (pair == null) {
            return;
        }
        switch (pair.getPlayableFlag()) {
            case 2:
                state = StringDecoder.decodeString("");
                break;
            case 5:
            case 6:
                state = StringDecoder.decodeString("");
                break;
            default:
                state = StringDecoder.decodeString("");
                break;
        }
    }

    public final void setWeight(double w) {
        weight = w;
    }

    public final void setLabel(String l) {
        label = l;
    }

    /**
     * Title and subtitle are reassigned on every call and become empty strings when the map is
     * null or a key is absent. Order changes only for a nonzero Integer: Integer 3 sets order to
     * 3, while Integer 0 or a Long keeps the old order. Extra changes only when the value is an
     * AdExtras instance, so earlier values otherwise survive.
     */
    public final void applyParams(Map<String, Object> map) {
        title = readString(map, StringDecoder.decodeString(""));
        subtitle = readString(map, StringDecoder.decodeString(""));
        if (map != null) {
            Object o = map.get(StringDecoder.decodeString(""));
            if (o instanceof Integer) {
                Integer value = (Integer) o;
                if (value != 0) {
                    order = value;
                }
            }
            Object ext = map.get(StringDecoder.decodeString(""));
            if (ext instanceof HashUtil.AdExtras) {
                extra = (HashUtil.AdExtras) ext;
            }
        }
    }

    /**
     * Any non-null value is converted with toString, so an Integer 5 becomes "5". A null map or a
     * missing key yields an empty string, never null.
     */
    private static String readString(Map<String, Object> m, String key) {
        String result = "";
        if (m != null) {
            Object v = m.get(key);
            if (v instanceof String) {
                result = v.toString();
            } else if (v != null) {
                result = v.toString();
            }
        }
        return result;
    }

    public final HashUtil.AdExtras getExtra() {
        return extra;
    }

    public final void setScore(double s) {
        score = s;
    }

    public final void setTag(String t) {
        tag = t;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTag() {
        return tag;
    }

    public final String getLabel() {
        return label;
    }

    public final String getState() {
        return state;
    }

    public final double getScore() {
        return score;
    }

    public final double getWeight() {
        return weight;
    }
}
