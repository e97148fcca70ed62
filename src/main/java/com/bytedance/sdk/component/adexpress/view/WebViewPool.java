package com.bytedance.sdk.component.adexpress.view;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.template.config.AdCacheHolder;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressConfig;
import com.bytedance.sdk.component.bridge.BundleUtils2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that keeps idle SSWebView instances for reuse, plus per-view wrapper
 * objects for JavaScript interfaces. acquire hands out the oldest pooled view. recycle resets a
 * view's settings, drops its bridge and passes it to release, which pools it unless the pool is
 * full, in which case it is destroyed. Capacity comes from AdExpressConfig when the instance is
 * built, otherwise 10. Wrappers are kept in maps keyed by the view's hashCode, so binding a bridge
 * to the same view again swaps the wrapper's target instead of creating another wrapper.
 */
public class WebViewPool {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WebViewPool instance;

    private List<SSWebView> pool = new ArrayList<>();

    /**
     * Static and overwritten by the constructor when a config exists, so the first instance fixes
     * the capacity.
     */
    private static int maxPoolSize = 10;

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Maps a view's hashCode to the wrapper registered under the decoded bridge name;
     * clearJsBridge nulls the wrapper's target rather than removing the entry.
     */
    private Map<Integer, JsBridgeWrapper> jsInterfaces = new HashMap<>();

    /**
     * Same scheme as jsInterfaces for interfaces registered under caller-chosen names.
     */
    private Map<Integer, InterfaceWrapper> bridgeWrappers = new HashMap<>();

    private WebViewPool() {
        AdExpressConfig config = AdCacheHolder.getInstance().getConfig();
        if (config != null) {
            maxPoolSize = config.getWebViewPoolSize();
        }
    }

    public static WebViewPool getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }

        return instance;
    }


    private static final byte[] lock = new byte[0];

    public SSWebView acquire() {
        if (getSize() <= 0) {
            return null;
        }

        // Removing index 0 makes the pool first-in first-out: the view released earliest is handed
        // out first.
        SSWebView sw = pool.remove(0);

        if (sw == null) {
            return null;
        }

        Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + getSize());

        return sw;
    }

    /**
     * 彻底销毁 web view
     */
    public boolean destroyWebView(SSWebView webView) {

        // Returns false only for null; otherwise the view is destroyed without being removed from
        // the pool list.
        if (webView == null) {
            return false;
        }

        Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

        webView.destroy();

        return true;
    }

    public int getSize() {
        return pool.size();
    }

    public int count() {
        return pool.size();
    }

    private void resetWebView(SSWebView webView) {
        // Restores a fixed baseline so the next holder starts from known settings: clients and
        // listeners cleared, JavaScript and DOM storage on, zoom off, font size 16.
        webView.removeAllViews();
        webView.clear();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);
        webView.setJavaScriptEnabled(true);
        webView.setAppCacheEnabled(false);
        webView.setSupportZoom(false);
        webView.setUseWideViewPort(true);
        webView.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setDomStorageEnabled(true);
        webView.setBuiltInZoomControls(false);
        webView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setLoadWithOverviewMode(false);
        webView.setUserAgentString(StringDecoder.decodeString(""));
        webView.setDefaultTextEncodingName(StringDecoder.decodeString(""));
        webView.setDefaultFontSize(16);
    }

    public void clearJsBridge(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Nulling the wrapper's target cuts it off from the previous bridge, even if the page
        // still holds a reference, before the interface name is removed.
        JsBridgeWrapper jsBridgeWrapper = jsInterfaces.get(webView.hashCode());

        if (jsBridgeWrapper != null) {
            jsBridgeWrapper.setBridge(null);
        }
        webView.removeJavascriptInterface(StringDecoder.decodeString(""));
    }

    public void clearAll() {
        // Destroys every pooled view and empties the list; bridge wrappers in the maps are left as
        // they are.
        for (SSWebView webView : pool) {
            if (webView != null) {
                webView.destroy();
            }
        }

        pool.clear();
    }

    public void release(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // Capacity is checked first, so with the default of 10 an eleventh view is destroyed; a
        // view already in the list is not added twice.
        if (pool.size() >= maxPoolSize) {
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            webView.destroy();
        } else if (!pool.contains(webView)) {
            pool.add(webView);
            Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + getSize());
        }
    }

    @UiThread
    public void recycle(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // Settings are reset and the bridges detached before release, so a view that enters the
        // pool carries nothing from its last use.
        resetWebView(webView);
        webView.removeJavascriptInterface(StringDecoder.decodeString(""));
        clearJsBridge(webView);
        release(webView);
    }

    @SuppressLint("JavascriptInterface")
    public void addJsBridge(SSWebView webView, GetServiceRequest requestBridge) {
        if (webView == null || requestBridge == null) {
            return;
        }

        // Reuses an existing wrapper for this view by swapping its target; only the first bind
        // creates and stores one.
        JsBridgeWrapper jsBridgeWrapper = jsInterfaces.get(webView.hashCode());

        if (jsBridgeWrapper != null) {
            jsBridgeWrapper.setBridge(requestBridge);
        } else {
            jsBridgeWrapper = new JsBridgeWrapper(requestBridge);
            jsInterfaces.put(webView.hashCode(), jsBridgeWrapper);
        }
        webView.addJavascriptInterface(jsBridgeWrapper, StringDecoder.decodeString(""));
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(WebView webView, BundleUtils2 bridge, String interfaceName) {
        // Null views or bridges and empty names are ignored; otherwise the wrapper for the view is
        // reused or created, as in addJsBridge.
        if (webView == null || bridge == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }

        InterfaceWrapper bridgeWrapper = bridgeWrappers.get(webView.hashCode());
        if (bridgeWrapper != null) {
            bridgeWrapper.setBridge(bridge);
        } else {
            bridgeWrapper = new InterfaceWrapper(bridge);
            bridgeWrappers.put(webView.hashCode(), bridgeWrapper);
        }
        webView.addJavascriptInterface(bridgeWrapper, interfaceName);
    }

    public void removeJavascriptInterface(WebView webView, String interfaceName) {
        if (webView == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }
        // Clears the wrapper's target before removing the name, so calls that still reach the
        // wrapper no longer reach the old bridge.
        InterfaceWrapper bridgeWrapper = bridgeWrappers.get(webView.hashCode());
        if (bridgeWrapper != null) {
            bridgeWrapper.setBridge(null);
        }
        webView.removeJavascriptInterface(interfaceName);
    }
}
