/*
 * Runs after ResourceDownloadTask posts it through postToMain once a resource file is on disk. It
 * turns that file into a location string and asks the owning loader to load the campaign web view
 * from it, keeping the original campaign and request type.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import java.io.File;

final class DownloadDoneTask implements Runnable {
    public final File downloadedFile;
    public final ResourceDownloadTask task;

    public DownloadDoneTask(ResourceDownloadTask resourceDownloadTask, File file) {
        this.task = resourceDownloadTask;
        this.downloadedFile = file;
    }

    @Override
    public final void run() {
        SplashLoader content = this.task.owner;
        // The location is a decoded prefix followed by the file's absolute path.
        String str = new StringBuilder(StringDecoder.decodeString("")).append(this.downloadedFile.getAbsolutePath()).toString();
        ResourceDownloadTask resourceDownloadTask = this.task;
        SplashLoader.requestNetworkAdFrom(content, str, resourceDownloadTask.campaign, resourceDownloadTask.requestType);
    }
}
