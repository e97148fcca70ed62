/*
 * Runs playback commands from the web side against native video views registered by string id in a
 * static map. handleCommand takes the view id from the first parameter entry and checks the
 * registry. It then matches the command name case-insensitively against a fixed set and calls
 * play, pause, stop, setVolume or setPlaybackParams on the view. A view must be registered with
 * registerView before commands for it arrive. Only failures are reported back, as Base64-encoded
 * JSON through JsCallbackSender; a command that reaches a view sends no result from here.
 */
package com.anythink.expressad.video.bt.bridge;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.anythink.expressad.atsignalcommon.windvane.JsCallbackSender;
import com.anythink.expressad.video.bt.module.AnythinkBTVideoView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTVideoBridge {

    private static final String EMPTY = "";

    private String tag = StringDecoder.decode("");

    /**
     * Shared by all callers through the static methods; insertion order is kept, and registering
     * an id again replaces the earlier view.
     */
    private static LinkedHashMap<String, AnythinkBTVideoView> viewRegistry = new LinkedHashMap<>();

    public static final class SingletonHolder {
        private static BTVideoBridge instance = new BTVideoBridge();

        private SingletonHolder() {
        }

        public static BTVideoBridge getInstance() {
            return instance;
        }
    }

    public static BTVideoBridge getInstance() {
        // 静态内部类调用
        return SingletonHolder.getInstance();
    }

    public static void registerView(String viewId, AnythinkBTVideoView videoView) {
        viewRegistry.put(viewId, videoView);
    }

    public static void unregisterView(String viewId) {
        viewRegistry.remove(viewId);
    }

    public int successCode = 0;

    public int errorCode = 1;

    /**
     * Each parameter entry is a JSON object holding a type string, an integer tag and a value
     * under decoded keys. The first entry supplies the view id only when its type string matches
     * and its tag is 0. A missing tag reads as 7, which matches no tag checked here, so such
     * entries are ignored. Each command branch returns, and a name that matches none falls through
     * to the final error.
     */
    public final void handleCommand(Object obj, String callback, JSONArray jSONArray) {
        try {
            String viewId = EMPTY;
            if (jSONArray != null && jSONArray.length() > 0) {
                JSONObject informationObj = jSONArray.optJSONObject(0);
                if (informationObj != null) {
                    String keyS = informationObj.optString(StringDecoder.decode(""));
                    int keyI = informationObj.optInt(StringDecoder.decode(""), 7);
                    if (StringDecoder.decode("").equalsIgnoreCase(keyS) && keyI == 0) {
                        viewId = informationObj.optString(StringDecoder.decode(""));
                    }
                }
            }
            // 解析view标识
            if (TextUtils.isEmpty(viewId)) {
                BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                return;
            }

            // An unregistered id is reported here; an id registered to a null view passes this
            // check and is caught by the null checks in the branches below.
            if (!viewRegistry.containsKey(viewId)) {
                BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                return;
            }
            // 视频开始播放
            if (StringDecoder.decode("").equalsIgnoreCase(callback)) {
                // This branch and the ones below follow one pattern: look up the view and call it,
                // or send an error if the stored view is null.
                AnythinkBTVideoView videoView = viewRegistry.get(viewId);
                if (videoView != null) {
                    videoView.play();
                } else {
                    BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                }
                return;
            }

            // 视频暂停
            if (StringDecoder.decode("").equalsIgnoreCase(callback)) {
                AnythinkBTVideoView videoView = viewRegistry.get(viewId);
                if (videoView != null) {
                    videoView.pause();
                } else {
                    BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                }
                return;
            }

            // 终止视频
            if (StringDecoder.decode("").equalsIgnoreCase(callback)) {
                AnythinkBTVideoView videoView = viewRegistry.get(viewId);
                if (videoView != null) {
                    videoView.stop();
                } else {
                    BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                }
                return;
            }

            // 设置播放音量
            if (StringDecoder.decode("").equalsIgnoreCase(callback)) {
                // Each channel defaults to 0, and both entries are read only when the array has at
                // least three elements. For example, [idEntry, {tag 3, value 0.5}, {tag 3, value
                // 0.8}] gives setVolume(0.5, 0.8), while a two-element array gives setVolume(0,
                // 0). An entry whose tag is not 3 leaves its channel at 0, and a tagged entry
                // without a value yields NaN from optDouble.
                float left = 0;
                float right = 0;
                if (jSONArray != null && jSONArray.length() > 2) {
                    JSONObject lefBjsonObject = jSONArray.optJSONObject(1);
                    JSONObject rightJSONObject = jSONArray.optJSONObject(2);
                    if (lefBjsonObject != null) {
                        String lefKeyS = lefBjsonObject.optString(StringDecoder.decode(""));
                        int lefKeyI = lefBjsonObject.optInt(StringDecoder.decode(""), 7);
                        if (StringDecoder.decode("").equalsIgnoreCase(lefKeyS) && lefKeyI == 3) {
                            left = (float) lefBjsonObject.optDouble(StringDecoder.decode(""));
                        }

                    }

                    if (rightJSONObject != null) {
                        String rightKeyS = rightJSONObject.optString(StringDecoder.decode(""));
                        int rightKeyI = rightJSONObject.optInt(StringDecoder.decode(""), 7);
                        if (StringDecoder.decode("").equalsIgnoreCase(rightKeyS) && rightKeyI == 3) {
                            right = (float) rightJSONObject.optDouble(StringDecoder.decode(""));
                        }

                    }
                }
                AnythinkBTVideoView videoView = viewRegistry.get(viewId);
                if (videoView != null) {
                    videoView.setVolume(left, right);
                } else {
                    BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                }
                return;
            }

            // 设置播放速度（PlaybackSpeed = speed）
            if (StringDecoder.decode("").equalsIgnoreCase(callback)) {
                // Rate defaults to 1, so a missing or mis-tagged second entry leaves normal speed;
                // a second entry {tag 3, value 1.5} gives setPlaybackParams(1.5).
                float rate = 1;
                if (jSONArray != null && jSONArray.length() > 1) {
                    JSONObject lefBjsonObject = jSONArray.optJSONObject(1);
                    if (lefBjsonObject != null) {
                        String lefKeyS = lefBjsonObject.optString(StringDecoder.decode(""));
                        int lefKeyI = lefBjsonObject.optInt(StringDecoder.decode(""), 7);
                        if (StringDecoder.decode("").equalsIgnoreCase(lefKeyS) && lefKeyI == 3) {
                            rate = (float) lefBjsonObject.optDouble(StringDecoder.decode(""));
                        }

                    }
                }
                AnythinkBTVideoView videoView = viewRegistry.get(viewId);
                if (videoView != null) {
                    videoView.setPlaybackParams(rate);
                } else {
                    BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);
                }
                return;
            }

            // Reached only when the command name matches none of the branches above.
            BTVideoBridge.sendResult(errorCode, StringDecoder.decode(""), obj);

        } catch (Throwable e) {
            e.getMessage();
            // The error info is a decoded prefix followed by the exception message; a null message
            // is appended as the text "null".
            BTVideoBridge.sendResult(errorCode, StringDecoder.decode("") + e.getMessage(), obj);
        }

    }

    /**
     * Uses the same format as the dispatcher's result: code and info under decoded keys,
     * serialized, then Base64-encoded with NO_WRAP so the payload has no line breaks. Any failure
     * here is dropped.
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
