/*
 * Writes a string to a fixed-name file in the cache directory as a background task. run resolves
 * the directory, deletes any existing file of that name so the write starts fresh, then writes the
 * content's bytes. Any exception is logged with the writer's tag instead of being thrown.
 */
package com.mbridge.msdk.cache.storage;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

final class FileWriteTask implements Runnable {
    public final FileCacheWriter owner;
    public final String content;

    @Override
    public final void run() {
        try {
            String dirPath = DirectoryManager.getPath(CacheConstants.cacheDirectory);
            String fileName = StringDecoder.decodeString("");
            File file = new File(dirPath, fileName);
            if (file.exists()) {
                file.delete();
            }
            // getBytes is called without a charset, so the platform default encoding decides the
            // bytes.
            CacheUtils.writeBytes(content.getBytes(), file);
        } catch (Exception e) {
            LogUtils.e(FileCacheWriter.getTag(), e.getMessage());
        }
    }

    public FileWriteTask(FileCacheWriter owner, String content) {
        this.owner = owner;
        this.content = content;
    }
}
