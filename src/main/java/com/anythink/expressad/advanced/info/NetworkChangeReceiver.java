package com.anythink.expressad.advanced.info;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.util.DeviceInfo2;

import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "";
    private WebView webView;

    private int networkType;

    public NetworkChangeReceiver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
            if (cm == null) {
                notifyNetworkType(webView, 0);
                return;
            }
            if (AppConstants.networkCheckEnabled) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null) {
                    notifyNetworkType(webView, 0);
                    return;
                }
                // 连接中或断开中时不通知
                if (networkInfo.getState() == NetworkInfo.State.CONNECTING
                        || networkInfo.getState() == NetworkInfo.State.DISCONNECTING) {
                    return;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    notifyNetworkType(webView, 9);
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(StringDecoder.decodeString(""));
                    if (telephonyManager == null) {
                        notifyNetworkType(webView, 0);
                        return;
                    }
                    int nw = telephonyManager.getNetworkType();
                    networkType = DeviceInfo2.toNetworkCategory(nw);
                    notifyNetworkType(webView, networkType);
                }
            } else {
                notifyNetworkType(webView, 0);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    private static void notifyNetworkType(WebView webView, int networkType) {
        if (webView != null) {
            try {
                JSONObject body = new JSONObject();
                body.put(StringDecoder.decodeString(""), networkType);
                WindVaneBridge.getInstance();
                WindVaneBridge.fireEvent(webView, StringDecoder.decodeString(""), Base64.encodeToString(body.toString().getBytes(), 2));
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    public final void release() {
        webView = null;
    }
}
