/*
 * Receives a JSON signal from the web side and checks that it names a target object and a method.
 * It reports an acknowledgement through JsCallbackSender and routes matching signals to
 * BTVideoBridge.handleCommand with the signal's parameter array. The single instance is reached
 * through getInstance, which defers to the nested holder, so the instance is created when the
 * holder class is first initialized. Every result sent back is a small JSON object of a code and
 * an info string, Base64-encoded without line wrapping.
 */
package com.anythink.expressad.video.bt.bridge;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.anythink.expressad.atsignalcommon.windvane.JsCallbackSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BTSignalDispatcher {

    private static final String EMPTY = StringDecoder.decode("");

    private String tag = StringDecoder.decode("");

    public static final class SingletonHolder {
        private static BTSignalDispatcher instance = new BTSignalDispatcher();

        private SingletonHolder() {
        }

        public static BTSignalDispatcher getInstance() {
            return instance;
        }
    }

    private BTSignalDispatcher() {

    }

    public static BTSignalDispatcher getInstance() {
        // 静态内部类调用
        return SingletonHolder.getInstance();
    }

    public int successCode = 0;

    public int errorCode = 1;

    /**
     * Reads the target name, method name, parameter array and a nested object from decoded keys,
     * and ends with an error result when the target or method is empty. The success result is sent
     * before routing, so any error the bridge reports later arrives after a success for the same
     * caller. Any exception or error thrown on the way becomes an error result carrying its
     * message.
     */
    public final void dispatchSignal(Object obj, JSONObject jsonObject) {
        try {
            if (TextUtils.isEmpty(jsonObject.toString())) {
                sendResult(errorCode, StringDecoder.decode(""), obj);
                return;
            }
            String object = jsonObject.optString(StringDecoder.decode(""));
            String method = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(object) || TextUtils.isEmpty(method)) {
                sendResult(errorCode, StringDecoder.decode(""), obj);
                return;
            }
            JSONArray params = jsonObject.optJSONArray(StringDecoder.decode(""));
            JSONObject json = jsonObject.optJSONObject(StringDecoder.decode(""));
            int msg_id = 0;
            if (json != null && !TextUtils.isEmpty(json.toString())) {
                msg_id = json.optInt(StringDecoder.decode(""), 0);
            }
            sendResult(successCode, StringDecoder.decode(""), obj);
            // Routing happens only when the target matches one decoded name case-insensitively and
            // differs from another; otherwise nothing more is sent after the success result.
            if (!object.equalsIgnoreCase(StringDecoder.decode("")) && object.equalsIgnoreCase(StringDecoder.decode(""))) {
                BTVideoBridge.getInstance().handleCommand(obj, method, params);
            }
        } catch (Exception e) {
            e.getMessage();
            sendResult(errorCode, e.getMessage(), obj);
        } catch (Throwable e) {
            e.getMessage();
            sendResult(errorCode, e.getMessage(), obj);
        }

    }

    /**
     * Failures while building or sending the result are caught and dropped, so callers never get
     * an exception from here.
     */
    private static void sendResult(int resultCode, String resultInfo, Object obj) {
        try {
            JSONObject callResult = new JSONObject();
            callResult.put(StringDecoder.decode(""), resultCode);
            callResult.put(StringDecoder.decode(""), resultInfo);
            JsCallbackSender.getInstance().send(obj, Base64.encodeToString(callResult.toString().getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.getMessage();

        } catch (Throwable e) {
            e.getMessage();

        }

    }

}
