/*
 * Immutable holder for a view's width, height and alpha, captured when a report is built. toJson
 * writes the three values under decoded keys. ViewabilityTracker passes -1 or 0 values when it has
 * no view.
 */
package com.bytedance.sdk.openadsdk.visibility;

import app.measurement.StringDecoder;

import org.json.JSONObject;

/**
 * 对应“可见指标”（宽高、透明度）的小对象，用于上报。
 */
public class ViewMetrics {

    private final int w;
    private final int h;
    private final float alpha;


    public ViewMetrics(int w, int h, float alpha) {
        this.w = w;
        this.h = h;
        this.alpha = alpha;
    }

    /**
     * 将 ViewMetrics 序列化成 JSON，用于上报。
     */
    public static JSONObject toJson(ViewMetrics metrics) throws Throwable {
        JSONObject ob = new JSONObject();
        ob.put(StringDecoder.decodeString(""), metrics.w);
        ob.put(StringDecoder.decodeString(""), metrics.h);
        ob.put(StringDecoder.decodeString(""), metrics.alpha);
        return ob;
    }
}
