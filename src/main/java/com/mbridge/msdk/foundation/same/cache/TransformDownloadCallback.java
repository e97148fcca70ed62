/*
 * Completion handler for downloads started by ImageLoader.startDownload. It decodes the saved
 * file, applies the optional transform, and reports the outcome for the URL to the one callback it
 * was built with, through ImageLoader's notify methods.
 */
package com.mbridge.msdk.foundation.same.cache;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;

final class TransformDownloadCallback implements DownloadTask.DownloadCallback {
    public final ImageLoader imageLoader;
    public final ImageTransform transform;
    public final String url;
    public final ImageLoadCallback callback;

    public TransformDownloadCallback(ImageLoader imageLoader, ImageTransform transformer, String url, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.transform = transformer;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onSuccess2(String key, String path) {
        // A null or recycled decode result, a transform that returns null and a transform that
        // throws all end in failure. Only a usable bitmap, transformed when a transform is set, is
        // reported as success.
        Bitmap bitmap = BitmapDecoder.decode(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (transform != null) {
                try {
                    Bitmap transformedBitmap = transform.apply(bitmap);
                    if (transformedBitmap != null) {
                        ImageLoader.notifySuccess(imageLoader, url, transformedBitmap, callback);
                    } else {
                        ImageLoader.notifyFailure(imageLoader, url, StringDecoder.decodeString(""), callback);
                    }
                } catch (Exception e) {
                    ImageLoader.notifyFailure(imageLoader, url, StringDecoder.decodeString(""), callback);
                }
            } else {
                ImageLoader.notifySuccess(imageLoader, url, bitmap, callback);
            }
        } else {
            ImageLoader.notifyFailure(imageLoader, url, StringDecoder.decodeString(""), callback);
        }
    }

    @Override
    public final void onFailure(String key, String errorMessage) {
        // The downloader's error text is passed on unchanged.
        ImageLoader.notifyFailure(imageLoader, url, errorMessage, callback);
    }
}
