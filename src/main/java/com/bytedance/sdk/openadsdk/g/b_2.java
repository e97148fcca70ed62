/*
 * Wraps another o_2 listener so that every success and failure still reaches it, and on failure
 * also files a report about the ad model through c_2.a. The construction time is kept so the
 * report can say how long the request ran before failing. The report's extra JSON is filled later,
 * in a callback that reads the wrapper's fields.
 */
package com.bytedance.sdk.openadsdk.g;

import app.measurement.StringDecoder;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.d.k_2;
import com.bytedance.sdk.component.d.o_2;
import com.bytedance.sdk.openadsdk.core.model.p;
import com.bytedance.sdk.openadsdk.device.ab;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 implements o_2 {
    private o_2   a = null;
    /**
     * Start time on the monotonic clock, so the measured duration is not affected by wall-clock
     * changes.
     */
    private long  b = SystemClock.elapsedRealtime();
    private p c;
    private String d;

    public b_2(p adModel, String imageUrl, o_2 delegate) {
        this.a = delegate;
        this.c = adModel;
        this.d = imageUrl;
    }

    public static b_2 a(p adModel, String imageUrl, o_2 delegate) {
        return new b_2(adModel, imageUrl, delegate);
    }

    @Override
    public void a(k_2 response) {
        if (a != null) {
            a.a(response);
        }
    }

    @Override
    public void a(final int code, final String message, @Nullable Throwable cause) {
        // The delegate is told first, so it hears of the failure even when no report follows.
        if (a != null) {
            a.a(code, message, cause);
        }
        if (c == null) {
            return;
        }
        String modelValue = ab.a(c);
        // No report is made without a model, or when ab.a yields null or an empty string.
        if (TextUtils.isEmpty(modelValue)) {
            return;
        }
        com.bytedance.sdk.openadsdk.c.c_2.a(System.currentTimeMillis(), c, modelValue, StringDecoder.decodeString(""), new JSONObject(), null, new com.bytedance.sdk.openadsdk.c.b.a_2() {
            @Override
            public void a(JSONObject extValue) throws JSONException {
                // Measured when the callback runs: a wrapper created at 1000 ms whose callback
                // runs at 1350 ms reports 350.
                long duration = SystemClock.elapsedRealtime() - b_2.this.b;
                JSONObject errorInfo = new JSONObject();
                errorInfo.put(StringDecoder.decodeString(""), code);
                errorInfo.put(StringDecoder.decodeString(""), message);
                errorInfo.put(StringDecoder.decodeString(""), duration);
                errorInfo.put(StringDecoder.decodeString(""), b_2.this.d);
                extValue.put(StringDecoder.decodeString(""), errorInfo.toString());
                extValue.put(StringDecoder.decodeString(""), duration);
            }
        });
    }
}
