/*
 * Downloads images into one cache directory and turns them into Bitmaps, with a single shared
 * loader held by a lazy holder class. isCached and getCachedBitmap map a key through
 * PrefsCache.toFileName and check or decode that file synchronously on the caller's thread. load
 * instead hands its work to a shared pool: it builds a download request that stores the url under
 * its mapped file name. An ImageDownloadListener then decodes and optionally transforms the file
 * on the same pool. Every ImageLoadCallback call in this class is posted to the main-looper
 * handler, so callers get results on the main thread.
 */
package com.mbridge.msdk.foundation.same.cache;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import strings.BuilderAppender;

import util.text.TextAppendUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.download.DownloadError;
import com.mbridge.msdk.foundation.download.DownloadMessage;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadResourceType;
import com.mbridge.msdk.foundation.download.MBDownloadManager;
import com.mbridge.msdk.foundation.download.OnDownloadStateListener;
import com.mbridge.msdk.foundation.download.core.DownloadRequest;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PrefsCache;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public final class ImageLoader2 {

    /**
     * The JVM creates the instance once, and thread-safely, when this holder class is first
     * initialized, so the loader is built on the first getInstance call.
     */
    public static final class ImageLoaderHolder {
        private static final ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return instance;
        }
    }

    private final Handler mainHandler;
    private final String cacheDir;
    private final ThreadPoolExecutor executor;

    private ImageLoader2() {
        mainHandler = new Handler(Looper.getMainLooper());
        // This path is read once at construction, so DirectoryManager must already hold the
        // RESOURCE_IMAGE directory; a null path would be joined as the text null followed by the
        // separator.
        cacheDir = DirectoryManager.getPath(CacheConstants.RESOURCE_IMAGE) + File.separator;
        // The same pool runs the load work and, through the listener, the decoding after each
        // download.
        executor = SharedPools.getPool();
    }

    /**
     * True only when the mapped file exists as a regular file; an empty key or any exception from
     * the name mapping or file checks gives false. The file is not decoded, so a corrupt image
     * still counts as cached.
     */
    public final boolean isCached(String key) {
        if (MBridgeConstans.DEBUG) {
            String logMessage = StringDecoder.decodeString("");
            TextAppendUtil.appendAndReport("", new StringBuilder(), key, logMessage);
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            String fileName = PrefsCache.toFileName(key);
            String fullPath = this.cacheDir + fileName;
            File file = null;
            try {
                file = new File(fullPath);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                }
            }
            return file != null && file.isFile() && file.exists();
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
            }
        }
        return false;
    }

    /**
     * Decodes on the calling thread. Gives null for an empty key, a missing file, a file
     * BitmapFactory cannot read, or an exception during decoding.
     */
    public final Bitmap getCachedBitmap(String key) {
        if (MBridgeConstans.DEBUG) {
            String logMessage = StringDecoder.decodeString("");
            TextAppendUtil.appendAndReport("", new StringBuilder(), key, logMessage);
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String fileName = PrefsCache.toFileName(key);
        String path = MessageFormatter.concat(new StringBuilder(), this.cacheDir, fileName);
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            try {
                return decodeBitmap(path);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.error(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""), e);
                }
            }
        }
        return null;
    }

    /**
     * Returns at once; the request is built and started on the executor. The file name comes from
     * the url by the same mapping isCached uses, and the listener reads cacheDir plus that name,
     * so isCached(url) tells whether this url's image has been stored.
     */
    public final void load(String url, ImageTransform transform, ImageLoadCallback callback) {
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    String fileName = com.mbridge.msdk.foundation.tools.PrefsCache.toFileName(url);
                    com.mbridge.msdk.foundation.download.core.DownloadRequest request = buildRequestFor(ImageLoader2.this, fileName, url, transform, callback);
                    // A null request means buildRequest caught an exception; the callback, if any,
                    // is told on the main thread and nothing is downloaded.
                    if (request == null) {
                        if (com.mbridge.msdk.MBridgeConstans.DEBUG) {
                            LogUtils.warn(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        }
                        if (callback != null) {
                            getMainHandler(ImageLoader2.this).post(new Runnable() {
                                @Override
                                public final void run() {
                                    callback.onFailedLoad(StringDecoder.decodeString(""),
                                            url);
                                }
                            });
                        }
                    } else {
                        request.start();
                    }
                }
            });
        } catch (Exception e) {
            // If the executor refuses the task, the exception is only logged and the callback is
            // never called.
            if (com.mbridge.msdk.MBridgeConstans.DEBUG) {
                LogUtils.error(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), e);
            }
        }
    }

    /**
     * Sets 30000 ms read, connect and write timeouts, low priority, one HTTP retry and the cache
     * directory, with no progress listener. Any exception while building gives null, which load
     * turns into a failure callback.
     */
    private DownloadRequest<?> buildRequest(String cacheKey, String url, ImageTransform transform, ImageLoadCallback callback) {
        try {
            DownloadMessage<Object> msg = new DownloadMessage<>(new Object(), url, cacheKey, 100, DownloadResourceType.DOWNLOAD_RESOURCE_TYPE_IMAGE);
            return MBDownloadManager.getInstance().download(msg)
                    .withReadTimeout(30000L)
                    .withConnectTimeout(30000L)
                    .withWriteTimeout(30000L)
                    .withDownloadPriority(DownloadPriority.LOW)
                    .withHttpRetryCounter(1)
                    .withDirectoryPathInternal(this.cacheDir)
                    .withDownloadStateListener(new ImageDownloadListener(this.mainHandler, this.executor, url, this.cacheDir, cacheKey, transform, callback))
                    .withProgressStateListener(null)
                    .with(StringDecoder.decodeString(""), Boolean.FALSE.toString())
                    .build();
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                return null;
            }
            return null;
        }
    }

    /**
     * The first pass sets inJustDecodeBounds, so BitmapFactory only fills the size fields and
     * returns null; the second pass decodes the pixels. inSampleSize stays at its default, so the
     * image is decoded at full size.
     */
    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Carries everything needed after a download: tag holds the url given to buildRequest and
     * fileName the mapped cache name, so directory plus fileName is the stored image.
     */
    public static final class ImageDownloadListener implements OnDownloadStateListener<Object> {
        private final Handler handler;
        private final ThreadPoolExecutor executor;
        private final String tag;
        private final String directory;
        private final String fileName;
        private final ImageTransform transform;
        private final ImageLoadCallback callback;

        public ImageDownloadListener(Handler handler, ThreadPoolExecutor executor, String tag, String directory, String fileName, ImageTransform transform, ImageLoadCallback callback) {
            this.handler = handler;
            this.executor = executor;
            this.tag = tag;
            this.directory = directory;
            this.fileName = fileName;
            this.transform = transform;
            this.callback = callback;
        }

        @Override
        public final void onDownloadStart(DownloadMessage<Object> message) {
        }

        @Override
        public final void onDownloadComplete(DownloadMessage<Object> message) {
            // This debug block only logs whether the file is present and its size; deliverBitmap
            // decides the outcome later.
            if (MBridgeConstans.DEBUG) {
                String logTag = StringDecoder.decodeString("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                BuilderAppender.append(builder, this.tag, "");
                LogUtils.debug(logTag, builder.append(this.directory).append(this.fileName).toString());
                File file = null;
                try {
                    file = new File(this.directory + this.fileName);
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                    }
                }
                if (file == null || !file.isFile() || !file.exists()) {
                    LogUtils.warn(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                } else {
                    LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + file.length());
                }
            }

            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    deliverBitmap(ImageDownloadListener.this);
                }
            };
            // Decoding runs on the shared executor, not on the thread that delivered this
            // completion.
            this.executor.execute(task);
        }

        @Override
        public final void onDownloadError(DownloadMessage<Object> message, DownloadError error) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.debug(StringDecoder.decodeString(""), new StringBuilder().append(StringDecoder.decodeString("")).append(error.getException().getLocalizedMessage()).toString());
            }
            // The failure text is the localized message of the download error's exception.
            notifyFailure(error.getException().getLocalizedMessage());
        }

        /**
         * Does nothing when there is no callback; otherwise posts onFailedLoad with the url and
         * message to the handler, catching anything the callback throws.
         */
        private void notifyFailure(String errorMessage) {
            if (this.callback == null) {
                return;
            }
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    try {
                        callback.onFailedLoad(tag, errorMessage);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                        }
                    }
                }
            };
            handler.post(task);
        }

        /**
         * Runs on the executor: decode, then transform, then post onSuccessLoad with the bitmap
         * and url. A null decode, a null transform result or an exception each end in
         * notifyFailure instead.
         */
        public static void deliverBitmap(ImageDownloadListener listener) {
            if (listener.callback == null) {
                return;
            }
            try {
                Bitmap bitmap = ImageLoader2.decodeImage(listener.directory + listener.fileName);
                if (bitmap == null) {
                    listener.notifyFailure(StringDecoder.decodeString(""));
                    return;
                }
                // Only a null result fails here, because applyTransform falls back to the decoded
                // bitmap when the transform throws.
                Bitmap transformed = listener.applyTransform(bitmap, listener.transform);
                if (transformed == null) {
                    listener.notifyFailure(StringDecoder.decodeString(""));
                    return;
                }
                if (listener.callback != null) {
                    Runnable task = new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                getCallback(listener).onSuccessLoad(transformed, getTag(listener));
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                                }
                            }
                        }
                    };
                    listener.handler.post(task);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.getLocalizedMessage());
                }
                listener.notifyFailure(StringDecoder.decodeString(""));
            }
        }

        public static String getTag(ImageDownloadListener listener) {
            return listener.tag;
        }

        public static ImageLoadCallback getCallback(ImageDownloadListener listener) {
            return listener.callback;
        }

        /**
         * With no transform the decoded bitmap passes through untouched.
         */
        private Bitmap applyTransform(Bitmap bitmap, ImageTransform transform) {
            if (transform == null) {
                return bitmap;
            }
            try {
                return transform.apply(bitmap);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.error(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""), e);
                }
                return bitmap;
            }
        }
    }

    /**
     * Static bridges that let the anonymous classes and the listener reach private members of the
     * loader.
     */
    public static Bitmap decodeImage(String secondPart) {
        return decodeBitmap(secondPart);
    }

    public static Handler getMainHandler(ImageLoader2 loader) {
        return loader.mainHandler;
    }

    public static DownloadRequest buildRequestFor(ImageLoader2 loader, String fileName, String url, ImageTransform transform, ImageLoadCallback callback) {
        return loader.buildRequest(fileName, url, transform, callback);
    }

}
