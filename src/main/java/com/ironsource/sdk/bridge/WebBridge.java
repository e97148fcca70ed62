/*
 * Connects a WebView to a native Advertisement listener. It keeps a BridgeState of boolean flags
 * plus a session token, runs scripts on the main thread and reports back as JSON. updateState
 * rewrites flags and, for one flag name chosen by Android version, pushes the state built by
 * getStateJson. callJs injects a script and then acknowledges with the token. sendJson and
 * sendMessage drop messages while listener is null, so listener and token must be set before state
 * changes are expected to reach anyone.
 */
package com.ironsource.sdk.bridge;

import app.measurement.Strings;

import android.os.Build;
import android.webkit.WebView;

import com.ironsource.environment.thread.ThreadUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge {

    public WebView webView;
    public Advertisement listener;

    public String token;
    public String[] supportedMethods;
    public BridgeState state;

    public String prefix;


    public WebBridge() {
        supportedMethods = new String[]{Strings.decodeString("")};
        prefix="";
        Strings.decodeString("");
        Strings.decodeString("");
        Strings.decodeString("");
        Strings.decodeString("");
        Strings.decodeString("");
        state = new BridgeState();
    }

    /**
     * Matches case-insensitively against supportedMethods, which the constructor fills with a
     * single entry; a null str gives false because equalsIgnoreCase(null) is false.
     */
    public boolean isSupported( String str){

        for(String is:supportedMethods)
            if(is.equalsIgnoreCase(str))return true;
        return false;
    }
    /**
     * Wraps the state flags one level deeper under a decoded key and adds the token beside them;
     * on a JSONException the partly filled object is discarded and an empty one is returned.
     */
    public final JSONObject getStateJson() {
        JSONObject json=new JSONObject();
        try {
            JSONObject stateJson = new JSONObject();
            stateJson.put(Strings.decodeString(""), state.toJson());
            json.put(Strings.decodeString(""), stateJson);
            json.put(Strings.decodeString(""), token);
        } catch (JSONException e) {
            e.printStackTrace();
            json=new JSONObject();
        }
        return json;
    }
    /**
     * Copies one string field out of json1 together with the current flags. If json1 lacks that
     * field, getString throws and the response keeps only what was put before the failure.
     */
    public JSONObject buildResponse( JSONObject json1) {
        JSONObject h=new JSONObject();
        try{
            h.put(Strings.decodeString(""), json1.getString(Strings.decodeString("")));
            h.put(Strings.decodeString(""), state.toJson());
        }catch (Exception a){
            Strings.decodeString("");
            Objects.toString(json1);
            a.printStackTrace();
        }
        return h;
    }
    public final void updateState(String flag, int now , boolean doSendState){
        // Only known flags are updated, and now == 0 means true: now = 0 sets the flag true, while
        // the initial 4 sets it false.
        if(this.state.flags.containsKey(flag)){
            this.state.flags.put(flag, now==0);
        }
        this.state.flags.put(Strings.decodeString(""), doSendState);
        // A derived flag is recomputed on every call as (either of two flags) AND a third flag.
        this.state.flags.put(Strings.decodeString(""),
                ( state.flags.get(Strings.decodeString(""))
                        || state.flags.get(Strings.decodeString(""))
                )
                &&
                        state.flags.get(Strings.decodeString(""))
        );
        // Android 5.1 (API 22) and lower watch a different flag name than newer versions before
        // the state is pushed.
        boolean isConsistentBefore=Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1;
        if(flag.equalsIgnoreCase(isConsistentBefore?
                Strings.decodeString(""):
                Strings.decodeString(""))) {
            if (listener != null && state != null) {
                JSONObject json = getStateJson();
                this.sendJson(Strings.decodeString(""), json);
            }
        }
    }
    /**
     * Without a WebView the call fails at once: the listener receives failureName with a decoded
     * prefix and the raw params, and nothing is evaluated.
     */
    public final void callJs( String params, String callbackName, String failureName) throws JSONException {
        if (webView == null) {
            final String message = new StringBuilder(Strings.decodeString("")).append(params).toString();
            listener.onMessage(failureName, message, token);
            return;
        }
        try {
            // Parsing only tests whether params is a JSON object; text that is not one gets
            // wrapped so it can be placed into the script.
            new JSONObject(params);
        } catch (JSONException e) {
            // not a JSON object, wrap it before handing it to the script
            params = new StringBuilder(Strings.decodeString("")).append(params).append("").toString();
        }
        final String script = String.format(Strings.decodeString(""), params);
        final String url = new StringBuilder(Strings.decodeString("")).append(script).append("").toString();
        // WebView methods must run on the main thread. API 19 and later use evaluateJavascript;
        // older versions load the script as a URL.
        ThreadUtils.INSTANCE.postToMain(() -> {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(url);
            }
        });
        // The callback with the token is sent right after posting, whether or not the script has
        // already run.
        JSONObject json=new JSONObject();
        json.put(Strings.decodeString(""), token);
        sendJson(callbackName, json );
    }
    public final void sendJson(String name, JSONObject json){
        if(listener!=null)
            listener.onJsonMessage(name, json);

    }

    public final void sendMessage(String signal, String json) {
        if (listener != null) {
            this.listener.onMessage(signal, json, token);
        }
    }

    public final void sendState(final String name)
            throws JSONException {

        // Unlike getStateJson, this puts the token in the same flat object as the flags.
        JSONObject json=this.state.toJson();
        json.put(Strings.decodeString(""), this.token);
        sendJson(name, json);
    }

    /**
     * Sends only the token under the given name; if put throws, the exception is printed and
     * nothing is sent.
     */
    public final void sendWithToken(final String sign) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Strings.decodeString(""),token);
            sendJson(sign, jsonObject);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
