/*
 * Holds one process-wide configuration string. It looks in memory first, then in a file in the
 * config directory, and otherwise fetches over the network. getContent drives this: when both
 * memory and file are empty, it starts fetchRemote with the app's config URL and returns the
 * default. A successful fetch stores the result in memory and writes it to the file on a new
 * thread through ConfigWriteTask. It also records the URL in CacheStore, so the same URL is not
 * fetched again.
 */
package com.mbridge.msdk.cache2;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.cache.request.ConfigRequest;
import com.mbridge.msdk.foundation.storage.local.CacheStore;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

public class RemoteConfigCache {
    private String content;
    /**
     * This is volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile RemoteConfigCache instance;
    private static final String DEFAULT_CONTENT = StringDecoder.decodeString("")
            .replaceAll(StringDecoder.decodeString(""), "")
            .replaceAll(StringDecoder.decodeString(""), "");

    /**
     * 私有构造函数，防止外部实例化
     */
    private RemoteConfigCache() {
    }

    /**
     * 获取单例实例，线程安全
     * @return RemoteConfigCache实例
     */
    public static RemoteConfigCache getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigCache.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new RemoteConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从远程获取配置
     * @param context 上下文
     * @param url 配置URL
     */
    public final void fetchRemote(Context context, final String url) {
        if (context == null) {
            return;
        }

        String cachedUrl = CacheStore.getInstance().getString(StringDecoder.decodeString(""));
        // The URL is stored only after a non-empty response, so a match means this config was
        // already fetched; an empty stored value always allows a fetch.
        if (!TextUtils.isEmpty(cachedUrl) && cachedUrl.equals(url)) {
            return; // URL未变，无需重新获取
        }

        try {
            ConfigRequest configRequest = new ConfigRequest(context);
            configRequest.get(0, url, null, new ResponseListener() {
                @Override
                public final void onSuccess(String result) {
                    // Empty responses are ignored, leaving memory, file and stored URL unchanged
                    // so a later call can retry.
                    if (!TextUtils.isEmpty(result)) {
                        setContent(result);
                        writeAsync(result);
                        // The URL is recorded last, after the content is set and the write is
                        // started.
                        CacheStore.getInstance().putString(StringDecoder.decodeString(""), url);
                    }
                }

                @Override
                public final void onFailure(String error) {
                    // 失败时不做处理
                }
            });
        } catch (Exception e) {
            LogUtils.logDebug(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * 获取配置内容
     * @return 配置内容字符串
     */
    public final String getContent() {
        try {
            // The file is read only while memory is empty; after a non-empty read, later calls use
            // the memory copy.
            if (TextUtils.isEmpty(content)) {
                content = readCachedFile();
            }
            if (TextUtils.isEmpty(content)) {
                AppConfig appConfig = CacheManager.getInstance()
                        .getAppConfig(DeviceInfoManager.getInstance().getAppId());
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getConfigUrl())) {
                    fetchRemote(DeviceInfoManager.getInstance().getContext(), appConfig.getConfigUrl());
                }
                // This call returns the default even when a fetch was started; content from a
                // successful fetch is returned by later calls once setContent has run.
                return DEFAULT_CONTENT;
            }
            return content;
        } catch (Exception e) {
            // Any failure, including the app config lookup, falls back to the default instead of
            // propagating.
            return DEFAULT_CONTENT;
        }
    }

    /**
     * 设置配置内容
     * @param content 新内容
     */
    private void setContent(String content) {
        this.content = content;
    }

    /**
     * 从文件读取缓存内容
     * @return 缓存内容字符串
     */
    private String readCachedFile() {
        try {
            File file = new File(DirectoryManager.getPath(CacheConstants.CONFIG_DIR),
                    StringDecoder.decodeString(""));
            if (file.exists() && file.canRead()) {
                return CacheUtils.readFile(file);
            }
        } catch (Exception e) {
            LogUtils.logError(StringDecoder.decodeString(""), e.getMessage());
        }
        // A missing, unreadable or failing file yields an empty string, which getContent treats as
        // no cache.
        return "";
    }

    /**
     * 异步写入内容到文件
     * @param content 要写入的内容
     */
    private void writeAsync(String content) {
        // Each call starts a new thread, and the content is already set in memory before the file
        // is written.
        new Thread(new ConfigWriteTask(this, content)).start();
    }
}
