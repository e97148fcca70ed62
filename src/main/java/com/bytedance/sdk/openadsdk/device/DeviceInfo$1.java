/*
 * A Runnable that fills DeviceInfo's shared user-agent cache from an SSWebView's user-agent string
 * when the cache is still empty. Any Exception or NoClassDefFoundError is logged instead of being
 * thrown to the caller.
 */
package com.bytedance.sdk.openadsdk.device;

import static app.measurement.StringDecoder.decodeString;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;

final class DeviceInfo$1 implements Runnable {

    @Override
    public void run() {
        try {
            // Skips creating a web view when a user agent is already cached, so repeated runs
            // build no web view.
            if (TextUtils.isEmpty(DeviceInfo.getCachedUserAgent())) {
                SSWebView ssWebView = new SSWebView(AppContext.getContext());
                ssWebView.setWebViewClient(new SSWebView.DefaultWebViewClient());
                DeviceInfo.setUserAgent(ssWebView.getUserAgentString());
            }
        } catch (Exception e) {
            Logger2.warn(decodeString(""), "", e);
        } catch (NoClassDefFoundError error) {
            Logger2.warn(decodeString(""), "", error);
        }
    }

    public DeviceInfo$1() {
    }
}
