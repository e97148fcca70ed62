/*
 * Forwards video playback events to a WebView. Each overridden callback first runs the superclass
 * handler, then builds a small JSON object from its arguments. It Base64-encodes that JSON's text
 * and passes it to g_2.a().a together with the stored WebView and a decoded name. The
 * JSON-building callbacks catch and print any exception, so a failed event does not reach the
 * caller.
 */
package com.mbridge.msdk.video.signal.a;

import app.measurement.StringDecoder;

import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.mbsignalcommon.windvane.g_2;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import org.json.JSONObject;

public final class l extends e {
    /**
     * Set once in the constructor and passed unchanged to every g_2.a().a call.
     */
    private WebView webView;

    public l(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void a(int playPercentage) {
        // The superclass handler runs before the JSON is built, so its work still happens if
        // building or sending fails.
        super.a(playPercentage);
        try {
            final JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decodeString(""), playPercentage);
            // Flag 2 is Base64.NO_WRAP, so the payload is one line with no newline characters.
            // getBytes uses the platform default charset.
            g_2.a().a(webView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(int playPercentage, String resultMessage) {
        super.a(playPercentage, resultMessage);
        try {
            final JSONObject jSONObject = new JSONObject();
            // This has the same shape as the single-argument callback, with resultMessage added
            // under a second key.
            jSONObject.put(StringDecoder.decodeString(""), playPercentage);
            jSONObject.put(StringDecoder.decodeString(""), resultMessage);
            g_2.a().a(webView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(MBridgeVideoView.a_2 progress) {
        super.a(progress);
        try {
            final JSONObject jSONObject = new JSONObject();
            // This writes three fields: the formatted ratio, then a and b as strings. For a=30 and
            // b=120 they are the ac.a result for 0.25, "30" and "120".
            jSONObject.put(StringDecoder.decodeString(""), formatRatio(progress.a, progress.b));
            jSONObject.put(StringDecoder.decodeString(""), String.valueOf(progress.a));
            jSONObject.put(StringDecoder.decodeString(""), String.valueOf(progress.b));
            g_2.a().a(webView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Formats current / total; falls back to the total when it is zero or formatting fails.
    private String formatRatio(int current, int total) {
        // A zero total skips the division, so 5 over 0 yields "0" instead of a floating-point
        // Infinity.
        if (total != 0) {
            // The float cast makes this floating-point division; as plain int division, 30/120
            // would give 0.
            double ratio = (float) current / total;
            try {
                return "" + ac.a(Double.valueOf(ratio));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached when total is 0 or when ac.a threw.
        return "" + total;
    }

    @Override
    public final void a(Object obj) {
        super.a(obj);
        String str = "";
        // Only a String argument is encoded. Null or any other type sends an empty string, and
        // this callback has no try block around the send.
        if (obj != null && obj instanceof String) {
            str = Base64.encodeToString(obj.toString().getBytes(), 2);
        }
        g_2.a().a(webView, StringDecoder.decodeString(""), str);
    }

    @Override
    public final void a(int mode, int subMode, int first, int second) {
        super.a(mode, subMode, first, second);
        try {
            final JSONObject jSONObject = new JSONObject();
            final JSONObject jSONObject2 = new JSONObject();
            // The nested ternaries choose one of four decoded values. mode 2 with subMode 1 gives
            // the first and mode 2 with any other subMode the second. Any other mode gives the
            // third with subMode 2, else the fourth.
            String str = mode == 2 ? subMode == 1 ? StringDecoder.decodeString("") : StringDecoder.decodeString("") : subMode == 2 ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
            jSONObject2.put(StringDecoder.decodeString(""), str);
            jSONObject2.put(StringDecoder.decodeString(""), first);
            jSONObject2.put(StringDecoder.decodeString(""), second);
            // The three values are nested under one key of the outer object rather than placed at
            // the top level.
            jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
            g_2.a().a(webView, StringDecoder.decodeString(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            // Here the stack trace is printed only when MBridgeConstans.DEBUG is set, unlike the
            // other callbacks.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
