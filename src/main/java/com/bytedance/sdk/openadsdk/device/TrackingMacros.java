/*
 * Sends a tracking URL stored in an ad's marked values after substituting macro placeholders, but
 * only when the ad carries a flag equal to 2. Both methods share the same gate and reporting path;
 * the second also fills two more placeholders from caller-supplied strings. Failures are caught
 * and logged at debug level, so callers never see an exception.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import android.text.TextUtils;

import java.util.Map;

public class TrackingMacros {
    /**
     * 追踪宏调用
     *
     * @param adModel 数据信息
     */
    public static void sendTrackingUrl(AdModel adModel, Double price) {
        if (adModel == null || adModel.getMarkedValues() == null) {
            return;
        }
        Map<String, Object> adMarkedValues = adModel.getMarkedValues();
        try {
            Object markObj = adModel.getMarkedValues().get(StringDecoder.decodeString(""));
            if (markObj == null) {
                return;
            } else {
                // The flag value may be any object; its toString must parse as an int, otherwise
                // NumberFormatException reaches the catch and nothing is sent.
                int flag = Integer.parseInt(markObj.toString());
                if (flag != 2) {
                    return;
                }
            }
            // The URL value is cast to String; a value of another type throws ClassCastException
            // and is caught, and a null or empty URL is skipped.
            String trackingUrl = (String) adMarkedValues.get(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(trackingUrl)) {
                // String.valueOf on a Double yields text such as "1.5" or "2.0", and replace
                // substitutes every occurrence of the placeholder. With a null price the
                // placeholder stays in the URL as sent.
                if (price != null) {
                    // 替换价格宏
                    trackingUrl = trackingUrl.replace(StringDecoder.decodeString(""), String.valueOf(price));
                }
                AppContext.getTrackingReporter().report(trackingUrl);
            }
        } catch (Throwable e2) {
            Logger2.d(StringDecoder.decodeString(""));
        }
    }

    public static void sendTrackingUrlWithParams(AdModel adModel, Double price, String externalABParams, String externalData) {
        if (adModel == null || adModel.getMarkedValues() == null) {
            return;
        }
        Map<String, Object> adMarkedValues = adModel.getMarkedValues();
        try {
            Object markObj = adModel.getMarkedValues().get(StringDecoder.decodeString(""));
            if (markObj == null) {
                return;
            } else {
                int flag = Integer.parseInt(markObj.toString());
                if (flag != 2) {
                    return;
                }
            }
            String trackingUrl = (String) adMarkedValues.get(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(trackingUrl)) {
                if (price != null) {
                    // 替换价格宏
                    trackingUrl = trackingUrl.replace(StringDecoder.decodeString(""), String.valueOf(price));
                }

                // A null argument leaves its placeholder untouched, while an empty string removes
                // it.
                if (externalABParams != null) {
                    trackingUrl = trackingUrl.replace(StringDecoder.decodeString(""), externalABParams);
                }

                if (externalData != null) {
                    trackingUrl = trackingUrl.replace(StringDecoder.decodeString(""), externalData);
                }

                // Replacements run in the order price, AB params, external data, so text inserted
                // by an earlier step is also searched by the later placeholders.
                AppContext.getTrackingReporter().report(trackingUrl);
            }
        } catch (Throwable e2) {
            Logger2.d(StringDecoder.decodeString(""));
        }
    }
}
