/*
 * Drives retries of a patch download. Each attempt takes the next URL from the package's patch URL
 * list, paired with the package. A failure is retried only while URLs remain and the error is a
 * download or patch exception.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.BatchTaskQueue;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.exception.PatchException;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.util.List;

/**
 * 补丁下载重试队列
 */
public class PatchRetryTask extends BatchTaskQueue {
    private int urlIndex = 0;

    @Override
    public final Object nextInput() {
        UpdatePackage updatePackage = (UpdatePackage) item;
        Uri uri = Uri.parse(updatePackage.getPatch().getUrlList().get(urlIndex++));
        return new Pair<>(uri, updatePackage);
    }

    @Override
    public final boolean shouldRetry(Throwable e) {
        GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), e);
        List<String> urlList = ((UpdatePackage) item).getPatch().getUrlList();
        // urlIndex counts the URLs already handed out by nextInput, so once it reaches the list
        // size every URL has been tried.
        if (urlIndex >= urlList.size()) {
            return false;
        }
        return e instanceof DownloadException || e instanceof PatchException;
    }
}
