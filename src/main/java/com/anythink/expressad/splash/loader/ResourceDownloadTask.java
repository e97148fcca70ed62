/*
 * Runs on the shared executor to make a campaign's resource available as a local file, then hands
 * that file back to the loader. If the resource URL is not already an existing local path, it
 * builds a file in the resource cache directory named from the URL path. It writes a short text
 * into that file that embeds a config value and the resource URL. A readable file leads to a
 * main-thread DownloadDoneTask, and every other outcome is reported to the owner as an error from
 * this worker thread.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.cache2.SettingsCache;

import java.io.File;
import java.io.FileOutputStream;

final class ResourceDownloadTask implements Runnable {
    public final Campaign2 campaign;
    public final int requestType;
    public final SplashLoader owner;

    public ResourceDownloadTask(SplashLoader splashLoader, Campaign2 campaign2, int requestType) {
        this.owner = splashLoader;
        this.campaign = campaign2;
        this.requestType = requestType;
    }

    @Override
    public final void run() {
        try {
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {
                // The resource URL is first tried as a local path; when that path already exists,
                // nothing is written.
                file = new File(this.campaign.getResourceUrl());
                if (!file.exists()) {
                    String path = ResourceDirManager.getPath(CacheLocation.RESOURCE);
                    String md5Hex = HashUtil.md5Hex(UrlUtils.getUrlPath(this.campaign.getResourceUrl()));
                    // The name is the MD5 of the URL path, so the same URL always maps to the same
                    // cached file; an empty hash falls back to the current time in milliseconds,
                    // which gives a fresh name.
                    String fileName = (TextUtils.isEmpty(md5Hex) ? String.valueOf(System.currentTimeMillis()) : md5Hex).concat(StringDecoder.decodeString(""));
                    file = new File(path, fileName);
                    // A file cached by an earlier run is reused as it is.
                    if (!file.exists()) {
                        fileOutputStream = new FileOutputStream(file);
                        String prefix = StringDecoder.decodeString("");
                        SettingsCache.getInstance();
                        fileOutputStream.write((prefix + SettingsCache.getConfigValue() + StringDecoder.decodeString("") + this.campaign.getResourceUrl()).getBytes());
                        fileOutputStream.flush();
                    }
                }
            } catch (Exception e) {
                // Errors here are only printed, so control still reaches the file check below; if
                // the very first step failed, file is still null, that check throws, and the outer
                // catch reports it.
                e.printStackTrace();
                this.campaign.setErrorMessage("");
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            // Success is judged on the file itself, so a file that already existed and one just
            // written both pass; the local path is stored on the campaign before the hand-off to
            // the main thread.
            if (file.exists() && file.isFile() && file.canRead()) {
                this.campaign.setLocalPath(file.getAbsolutePath());
                SdkManager.getInstance().postToMain(new DownloadDoneTask(this, file));
                return;
            }
            SplashLoader content = this.owner;
            String empty = StringDecoder.decodeString("");
            SplashLoader.getResourcePath(this.owner);
            SplashLoader.deliverError(content, empty);
        } catch (Exception e) {
            SplashLoader content = this.owner;
            String message = e.getMessage();
            SplashLoader.getResourcePath(this.owner);
            SplashLoader.deliverError(content, message);
        }
    }
}
