/*
 * Background task that serves one image request from a file on disk and falls back to a download
 * when the file is missing or will not decode. Outcomes reach the callback through ImageLoader's
 * notify methods, which post to the main thread.
 */
package com.mbridge.msdk.foundation.same.cache;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;

import java.io.File;

final class BitmapLoadTask implements Runnable {
    public final ImageLoader imageLoader;
    public final String path;
    public final ImageTransform transform;
    public final String url;
    public final ImageLoadCallback callback;
    public final String key;
    /**
     * Set from the constructor's isPreload argument and passed on as the isPreload argument of
     * startDownload.
     */
    public final boolean async;

    @Override
    public final void run() {
        File bitmapFile = new File(path);
        if (bitmapFile.exists()) {
            Bitmap bitmap = BitmapDecoder.decode(path);
            // A null or recycled decode result leads to startDownload with useDiskCache true; a
            // missing file leads to it with false.
            if (bitmap != null && !bitmap.isRecycled()) {
                // A transform that returns null or throws reports failure and does not retry a
                // download.
                if (transform != null) {
                    try {
                        Bitmap transformedBitmap = transform.apply(bitmap);
                        if (transformedBitmap != null) {
                            ImageLoader.notifySuccess(imageLoader, url, transformedBitmap, callback);
                        } else {
                            ImageLoader.notifyFailure(imageLoader, url, StringDecoder.decodeString(""), callback);
                        }
                    } catch (Exception ex) {
                        ImageLoader.notifyFailure(imageLoader, url, StringDecoder.decodeString(""), callback);
                    }
                } else {
                    ImageLoader.notifySuccess(imageLoader, url, bitmap, callback);
                }
            } else {
                // Load and submit task to queue
                ImageLoader.startDownload(imageLoader, url, key, path, true, async, callback, transform);
            }
        } else {
            // Load and submit task to queue
            ImageLoader.startDownload(imageLoader, url, key, path, false, async, callback, transform);
        }
    }

    public BitmapLoadTask(ImageLoader imageLoader, String path, ImageTransform imageTransform, String url, ImageLoadCallback callback, String key, boolean isPreload) {
        super();
        this.imageLoader = imageLoader;
        this.path = path;
        this.transform = imageTransform;
        this.url = url;
        this.callback = callback;
        this.key = key;
        this.async = isPreload;
    }
}
