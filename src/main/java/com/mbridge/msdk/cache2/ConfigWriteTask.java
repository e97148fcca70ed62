/*
 * Replaces the cached configuration file in the config directory with a given string. It runs as a
 * Runnable, so the file work can happen off the caller's thread. Any exception is logged rather
 * than thrown.
 */
package com.mbridge.msdk.cache2;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

final class ConfigWriteTask implements Runnable {
    private final RemoteConfigCache cache;
    private final String content;

    ConfigWriteTask(RemoteConfigCache cache, String content) {
        this.cache = cache;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // 删除旧缓存文件
            File file = new File(DirectoryManager.getPath(CacheConstants.CONFIG_DIR),
                    StringDecoder.decodeString(""));
            // The previous copy is removed before the new bytes are written in its place.
            if (file.exists()) {
                file.delete();
            }
            // 写入新内容
            CacheUtils.writeFile(content.getBytes(), file);
        } catch (Exception e) {
            // Errors go only to the log, and nothing reports back to the cache.
            LogUtils.logError(StringDecoder.decodeString(""), e.getMessage());
        }
    }
}
