/*
 * Keeps one session identifier for a WindVane web view and answers each bridge call through
 * WindVaneBridge.sendResult. startSession claims the session when the caller's current value
 * matches the stored one or both are empty, endSession releases it, and sendCurrentSession reports
 * it. Each reply passed to sendResult is a JSON object with three decoded keys holding a numeric
 * code, a message and a data object, which sendFailure or sendSuccess serializes and
 * Base64-encodes. The stored session, the view and expectedId are instance state shared across
 * these calls on the instance returned by getInstance.
 */
package com.anythink.expressad.atsignalcommon.jsbridge;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewSignalBridge {
    private String defaultLabel = StringDecoder.decodeString("");
    /**
     * Value read from the JSON of the last accepted session, which notifyIfMatched compares
     * against; it keeps its previous value when the new session is empty or not valid JSON.
     */
    private String expectedId;
    /**
     * Currently claimed session; empty or null means unclaimed, and startSession and endSession
     * compare callers' values against it.
     */
    private String sessionId;
    /**
     * View that claimed the session; set by startSession and cleared by endSession.
     */
    private WindVaneWebView webView;
    /**
     * Response codes written by sendSuccess (1) and sendFailure (0).
     */
    private static int successCode = 1;
    private static int failureCode = 0;

    /**
     * Returns the holder's instance, which is created when SingletonHolder is first initialized on
     * the first call here.
     */
    public static WebViewSignalBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WebViewSignalBridge() {
    }

    /**
     * Replies with code 0 and a data object carrying the stored session; if building the JSON
     * fails, a code 1 reply carries the exception message instead.
     */
    public final void sendCurrentSession(Object context) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), this.sessionId);
            sendFailure(context, json);
        } catch (JSONException e) {
            sendSuccess(context, e.getMessage(), new JSONObject());
        }
    }

    public final void startSession(Object context, WindVaneWebView windVaneWebView, String currentSession, String newSession) {
        // Accepts when the caller names the stored session or when neither side has one; for
        // example, a stored null with currentSession "" counts as both empty and passes, while a
        // stored "s1" with currentSession "s2" falls through to the rejection reply.
        if (!TextUtils.isEmpty(this.sessionId) && this.sessionId.equals(currentSession) || TextUtils.isEmpty(this.sessionId) && TextUtils.isEmpty(currentSession)) {
            // sessionId is replaced before parsing, so an unparsable newSession is still stored
            // even though expectedId stays unchanged.
            this.sessionId = newSession;
            if (!TextUtils.isEmpty(newSession)) {
                try {
                    this.expectedId = new JSONObject(this.sessionId).optString(StringDecoder.decodeString(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.webView = windVaneWebView;
            // Acknowledges the claim with code 0 and an empty data object.
            sendFailure(context, new JSONObject());
            return;
        }
        // Rejection path: only when a view is given, replies with code 1, a decoded message and
        // the session that is still held.
        String activeSession = this.sessionId;
        String message = StringDecoder.decodeString("");
        if (windVaneWebView != null) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decodeString(""), activeSession);
                sendSuccess(context, message, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void endSession(Object context, WindVaneWebView windVaneWebView, String currentSession) {
        // Only the holder of a non-empty session can release it; with nothing stored, every call
        // takes the rejection branch.
        if (!TextUtils.isEmpty(this.sessionId) && this.sessionId.equals(currentSession)) {
            this.sessionId = "";
            this.webView = null;
            if (windVaneWebView != null) {
                // Fires a decoded event with an empty payload, and only when the caller passed a
                // view.
                WindVaneBridge.getInstance().fireEvent(context, StringDecoder.decodeString(""), "");
            }
            sendFailure(context, new JSONObject());
            return;
        }
        // Otherwise replies with code 1 and the still-held session in the data object.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), this.sessionId);
            sendSuccess(context, StringDecoder.decodeString(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyIfMatched(Object context, WindVaneWebView windVaneWebView, String first, String second, String third) {
        // Joins the parts by plain concatenation, so a null part becomes the text null; for
        // example, "ab", "c" and "" match an expectedId of "abc", and a null expectedId never
        // matches.
        if ((first + second + third).equals(this.expectedId)) {
            if (windVaneWebView != null) {
                WindVaneBridge.getInstance().fireEvent(context, StringDecoder.decodeString(""), "");
            }
        }
    }

    private static void notifyWebView(Object context, WindVaneWebView windVaneWebView) {
        if (windVaneWebView != null) {
            WindVaneBridge.getInstance().fireEvent(context, StringDecoder.decodeString(""), "");
        }
    }

    /**
     * Sends a code 1 reply whose data object holds value under one decoded key; nothing is sent
     * when webView is null.
     */
    private static void sendResultWithKey(Object context, WebView webView, String value, String message) {
        if (webView != null) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decodeString(""), value);
                sendSuccess(context, message, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an object of code 0, an empty message and data, then passes it to sendResult as
     * Base64 text; flag 2 is Base64.NO_WRAP, so the text has no line breaks.
     */
    private static void sendFailure(Object context, JSONObject data) {
        try {
            JSONObject response = new JSONObject();
            response.put(StringDecoder.decodeString(""), failureCode);
            response.put(StringDecoder.decodeString(""), "");
            response.put(StringDecoder.decodeString(""), data);
            // getBytes uses the platform default charset.
            WindVaneBridge.getInstance().sendResult(context, Base64.encodeToString(response.toString().getBytes(), 2));
        } catch (Exception e) {
            // Any failure while building or sending is reported again as a code 1 reply carrying
            // the exception message.
            sendSuccess(context, e.getMessage(), new JSONObject());
            e.getMessage();
        }
    }

    /**
     * Same shape as sendFailure but with code 1 and the given message; failures here are
     * swallowed, so this is the last fallback.
     */
    private static void sendSuccess(Object context, String message, JSONObject data) {
        try {
            JSONObject response = new JSONObject();
            response.put(StringDecoder.decodeString(""), successCode);
            response.put(StringDecoder.decodeString(""), message);
            response.put(StringDecoder.decodeString(""), data);
            WindVaneBridge.getInstance().sendResult(context, Base64.encodeToString(response.toString().getBytes(), 2));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void sendEmpty(Object context) {
        sendFailure(context, new JSONObject());
    }

    public static final class SingletonHolder {
        /**
         * Created during holder class initialization, which the JVM runs once and thread-safely,
         * so getInstance needs no locking.
         */
        public static WebViewSignalBridge INSTANCE = new WebViewSignalBridge((byte) 0);

        private SingletonHolder() {
        }
    }

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    public WebViewSignalBridge(byte unused) {
        this();
    }
}
