/*
 * Finishes a queued DownloadTask for the disk cache. On load or error it first removes the URL
 * from the owner's pendingUrls, so the URL can be queued again. After a load it saves the bytes
 * with DiskCacheStore and reports onSuccess or onFailure to the task's callback. The callback is
 * null for preloads, so each report checks it first.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import com.anythink.expressad.SdkConfig;

final class ResourceDownloadCallback implements ResourceCacheManager.ResourceLoadListener {
    public final DownloadTask outer;

    @Override
    public final void onStart() {

    }

    @Override
    public final void onLoaded(byte[] resData, String resUrl) {
        try {
            // The URL is removed before the save, so a new request for it can be queued while the
            // file is still being written.
            ResourceCacheManager.getPendingUrls(outer.owner).remove(resUrl);
            // Null or empty data counts as a failure and nothing is written.
            if (resData != null && resData.length > 0) {
                if (ResourceCacheManager.getDiskCache(outer.owner).saveFile(resUrl, resData)) {
                    ResourceCacheManager.LoadCallback loadTask = outer.callback;
                    if (loadTask != null) {
                        loadTask.onSuccess(resUrl);
                    }
                } else {
                    ResourceCacheManager.LoadCallback loadTask = outer.callback;
                    if (loadTask != null) {
                        loadTask.onFailure(resUrl, StringDecoder.decodeString(""));
                    }
                }
            } else {
                ResourceCacheManager.LoadCallback loadTask = outer.callback;
                if (loadTask != null) {
                    loadTask.onFailure(resUrl, StringDecoder.decodeString(""));
                }
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
            ResourceCacheManager.LoadCallback loadTask2 = outer.callback;
            if (loadTask2 != null) {
                loadTask2.onFailure(resUrl, e.getMessage());
            }
        }
    }

    @Override
    public final void onError(String errorMsg) {
        try {
            // onError has no URL argument, so both the removal and the report use the URL stored
            // on the task.
            ResourceCacheManager.getPendingUrls(outer.owner).remove(outer.url);
            DownloadTask downloadTask = outer;
            if (downloadTask.callback != null) {
                DownloadTask currentTask = outer;
                ResourceCacheManager.LoadCallback loadTask = currentTask.callback;
                loadTask.onFailure(currentTask.url, errorMsg);
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
            DownloadTask failedTask = outer;
            ResourceCacheManager.LoadCallback loadTask2 = failedTask.callback;
            if (loadTask2 != null) {
                loadTask2.onFailure(failedTask.url, errorMsg);
            }
        }
    }

    public ResourceDownloadCallback(DownloadTask downloadTask) {
        this.outer = downloadTask;
    }
}
