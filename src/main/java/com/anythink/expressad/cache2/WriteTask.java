/*
 * Runnable posted by SettingsCache that replaces the settings cache file with a string, away from
 * the calling thread. It deletes any existing file and then writes the string's bytes. Any
 * exception is swallowed, so the caller gets no signal that the write failed.
 */
package com.anythink.expressad.cache2;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.FileUtil;

import java.io.File;

// Replaces the cached settings file with the given content
final class WriteTask implements Runnable {
    public final SettingsCache settings;
    public final String content;

    @Override
    public final void run() {
        try {
            String path = ResourceDirManager.getPath(CacheLocation.SETTINGS);
            String fileName = StringDecoder.decodeString("");
            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            FileUtil.writeBytesToFile(content.getBytes(), file);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public WriteTask(SettingsCache settings, String content) {
        this.settings = settings;
        this.content = content;
    }
}
