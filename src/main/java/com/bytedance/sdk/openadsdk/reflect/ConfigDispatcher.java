/*
 * Optionally rewrites a preload download URL and adds request headers using an invoker obtained
 * from InvokerFactory, only when UrlParamUtils reports overrides enabled. The invoker's method 1
 * is called with the URL and returns a map; a non-empty URL entry replaces the URL, and each entry
 * of a nested header map is added to the downloader. A missing invoker or a null result leaves the
 * URL unchanged.
 */
package com.bytedance.sdk.openadsdk.reflect;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.BaseDownloader;
import com.bytedance.sdk.openadsdk.device.UrlParamUtils;

import java.util.Map;
import java.util.Set;

public final class ConfigDispatcher extends ReflectInvoker {
    /**
     * InvokerFactory returns this field, so while it is null applyPreloadConfig returns the URL
     * unchanged.
     */
    public static Invoker instance;

    @Override
    public String getLogTag() {
        return StringDecoder.decodeString("");
    }

    public static String applyPreloadConfig(BaseDownloader downloader, String url) {
        if (!UrlParamUtils.isOverrideEnabled()) {
            return url;
        }
        Invoker provider = InvokerFactory.create(StringDecoder.decodeString(""));
        if (provider == null) return url;
        Map virtues = provider.invoke(1, url);
        if (virtues == null) return url;
        String matched = (String) virtues.get(StringDecoder.decodeString(""));
        // An absent or empty entry keeps the caller's URL.
        if (!TextUtils.isEmpty(matched)) url = matched;
        Map virtuesHeaders = (Map) virtues.get(StringDecoder.decodeString(""));
        if (virtuesHeaders != null) {
            // Keys and values of the header map are cast to String, so entries of any other type
            // throw ClassCastException here.
            for (final String key : (Set<String>) virtuesHeaders.keySet()) {
                downloader.addHeader(key, (String) virtuesHeaders.get(key));
            }
        }
        return url;
    }
}
