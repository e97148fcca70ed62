/*
 * Pushes ad state from native code into a banner WebView through the WindVane bridge and the
 * CallMraidJS singleton. initBridge prepares the bridge and attaches it to a WebView.
 * sendInitialState then sends position, screen size, size limits and properties, and ends with the
 * ready event. sendSizeChange and setViewable report later changes. Every sending method catches
 * Throwable and drops it, so a failure leaves the page without that update and the caller is not
 * told.
 */
package com.anythink.expressad.mbbanner.bridge;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.atsignalcommon.mraid.CallMraidJS;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.CommonUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public final class MraidCallHelper {
    private static final String tag = StringDecoder.decodeString("");

    /**
     * WebView 初始化 windVane
     */
    public static void initBridge(WebView webView) {
        // Initialisation runs before attaching; sendSizeChange also repeats init before firing its
        // event.
        WindVaneBridge.init();
        WindVaneBridge.attach(webView);
    }

    /**
     * 向 WebView 中注入 JS 脚本，告知广告尺寸发生变化
     *
     * @param webView
     * @param width   广告宽度
     * @param height  广告高度
     */
    public static void sendSizeChange(WebView webView, float width, float height) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), width);
            json.put(StringDecoder.decodeString(""), height);
            json.put(StringDecoder.decodeString(""), CommonUtils2.getDensity(SdkManager.getInstance().getAppContext()));
            // Flag 2 is Base64.NO_WRAP, so the encoded JSON contains no line breaks and travels as
            // one string argument. The JSON holds the width, the height and the density of the app
            // context.
            String data = Base64.encodeToString(json.toString().getBytes(), 2);
            WindVaneBridge.init();
            WindVaneBridge.fireEvent(webView, StringDecoder.decodeString(""), data);
        } catch (Throwable e) {
        }
    }

    /**
     * 调用 mraid-js，传递初始化数据
     *
     * @param webView web容器
     * @param left    容器的 left margin
     * @param top     容器的 top margin
     * @param width   容器的 width
     * @param height  容器的 height
     */
    public static void sendInitialState(WebView webView, final int left, final int top, final int width, final int height) {
        try {
            final Context context = SdkManager.getInstance().getAppContext();
            int orientation = context.getResources().getConfiguration().orientation;
            JSONObject placementType = new JSONObject();
            // One of three decoded literals is chosen: one for landscape, one for portrait, and
            // one for any other orientation value.
            String orientationStr = StringDecoder.decodeString(orientation == Configuration.ORIENTATION_LANDSCAPE ? ""
                    : orientation == Configuration.ORIENTATION_PORTRAIT ? "" : "");
            placementType.put(StringDecoder.decodeString(""), orientationStr);
            placementType.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            float screenWidth = DeviceInfo2.getScreenWidth(SdkManager.getInstance().getAppContext());
            float screenHeight = DeviceInfo2.getScreenHeight(SdkManager.getInstance().getAppContext());
            HashMap<String, Integer> screenMetrics = DeviceInfo2.getScreenMetrics(SdkManager.getInstance().getAppContext());
            // Unboxing a missing map entry throws NullPointerException, which the outer catch
            // swallows, so none of the state below is sent.
            int screenMaxWidth = screenMetrics.get(StringDecoder.decodeString(""));
            int screenMaxHeight = screenMetrics.get(StringDecoder.decodeString(""));

            final HashMap<String, Object> propertys = new HashMap<>();
            propertys.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            propertys.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            propertys.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            propertys.put(StringDecoder.decodeString(""), placementType);
            // 调用接口
            CallMraidJS.getInstance().fireSetDefaultPosition(webView, left, top, width, height);
            CallMraidJS.getInstance().fireSetCurrentPosition(webView, left, top, width, height);
            CallMraidJS.getInstance().fireSetScreenSize(webView, screenWidth, screenHeight);
            // 最大尺寸
            CallMraidJS.getInstance().fireSetMaxSize(webView, screenMaxWidth, screenMaxHeight);
            CallMraidJS.getInstance().fireChangeEventForPropertys(webView, propertys);
            CallMraidJS.getInstance().fireReadyEvent(webView);
        } catch (Throwable e) {
        }
    }

    /**
     * Passes the integer size straight to CallMraidJS, unlike sendSizeChange, which sends Base64
     * JSON through WindVane.
     */
    private static void fireSizeChange(WebView webView, int width, int height) {
        try {
            CallMraidJS.getInstance().fireSizeChangeEvent(webView, width, height);
        } catch (Throwable e) {

        }
    }

    public static void setViewable(final WindVaneWebView webView, boolean isViewable) {
        try {
            // The page receives the decoded string chosen by isViewable, not a boolean.
            String viewable = StringDecoder.decodeString(isViewable ? "" : "");
            CallMraidJS.getInstance().fireSetIsViewable(webView, viewable);
        } catch (Throwable e) {

        }
    }
}
