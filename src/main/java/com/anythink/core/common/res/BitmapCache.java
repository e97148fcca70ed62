/*
 * Keeps decoded bitmaps in a byte-sized LRU memory cache and loads missing ones from a disk file
 * cache or, failing that, through a download task. loadAsync checks memory first and answers at
 * once. On a miss it decodes from disk on a background executor; if that also misses, enqueueLoad
 * starts an ImageTask. Callbacks waiting on a url are grouped in pendingRequests, so only the
 * first request for a url starts a task. notifySuccess or notifyFailure then empties that url's
 * list and posts each callback to the main thread. The singleton must first be obtained through
 * getInstance with a Context.
 */
package com.anythink.core.common.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.measurement.StringDecoder;
import com.anythink.core.common.adselect.BitmapDecoder;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.res.image.ImageTask;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 基于LRU算法的内存缓存
 */
public class BitmapCache {


    private static final String tag = StringDecoder.decodeString("");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BitmapCache instance;

    /**
     * Serializes disk reads in decodeFromDisk, so only one file stream is decoded at a time.
     */
    private final Object lock = new Object();   //同步锁

    private LruCache2<String, SoftReference<Bitmap>> memoryCache;
    /**
     * Maps a url to the callbacks waiting for it. It is guarded by synchronizing on the map
     * itself, and each entry lives until notifySuccess or notifyFailure removes it.
     */
    private final LinkedHashMap<String, List<LoadCallback>> pendingRequests = new LinkedHashMap<>(); // 正在处理的请求，防重复
    //每个图片缓存item的大小
    private Map<String, Integer>                        sizes;
    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    public  Context                                     context;

    private BitmapCache(final Context context) {
        this.context = context.getApplicationContext();
        //计算可用的最大内存
        final int maxMemory = (int) Runtime.getRuntime().maxMemory(); /*实际可用的最大内存，一般是低于内存上限的*/

        //取最大可用内存的1/5为缓存
        final int cacheSize = maxMemory / 5;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");

        // Sizes are measured in bytes. For example, a maxMemory of 268435456 gives a cacheSize of
        // 53687091 bytes.
        memoryCache = new LruCache2<String, SoftReference<Bitmap>>(cacheSize) {
            //测量每个缓存的大小的方法
            @Override
            public final int sizeOf(String key, SoftReference<Bitmap> value) {
                // The SoftReference may already have been cleared by the garbage collector, so the
                // bitmap can be null here.
                Bitmap bitmap = value != null ? value.get() : null;
                if (sizes == null) {
                    sizes = new HashMap(8);
                }
                if (bitmap != null) {
                    // Byte count is row bytes times height. A 1080x1920 ARGB_8888 bitmap has 4320
                    // row bytes, so 4320 * 1920 = 8294400. It is recorded so the same size can be
                    // subtracted after the reference is cleared.
                    int byteCount = bitmap.getRowBytes() * bitmap.getHeight();
                    sizes.put(key, byteCount);
                    return byteCount;
                }

                // LruCache2 needs an entry's size to stay the same while cached. The recorded size
                // keeps its running total consistent; an entry never measured counts as 0.
                Integer count = (Integer) sizes.get(key);
                return count != null ? count : 0; //有时候传递进来的bitmap是null，所以需要加一层保护
            }

            /**
             * 缓存删除时回调的方法
             */
            @Override
            public final void entryRemoved(boolean evicted, String key, SoftReference<Bitmap> oldValue, SoftReference<Bitmap> newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                try {
                    Bitmap oldBitmap = oldValue != null ? oldValue.get() : null;
                    if (sizes != null) {
                        // The recorded size is forgotten once the entry leaves the cache.
                        sizes.remove(key);
                    }

                    /* 如果该oldValue已被删除，而新对应的newValue和oldValue不是同一个时，
                    也就是该缓存对应的图片已更新时，需要将oldValue对应的缓存图片进行回收*/
                    if (oldValue != null && !oldValue.equals(newValue) && oldBitmap != null && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                } catch (Exception e) {
                }
            }


        };
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            synchronized(BitmapCache.class){
                if (instance == null){
                    instance = new BitmapCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the bitmap asynchronously, limited to the screen size.
     *
     * @param request request
     * @param callback callback
     */
    public void load(ImageRequest request, final LoadCallback callback) {
        // Passing -1 for both bounds makes decodeFromDisk fall back to the screen's pixel size.
        loadAsync(request, -1, -1, callback);
    }

    /**
     * @param request   request
     * @param maxWidth  max width
     * @param maxHeight max height
     * @param callback  callback
     */
    public void loadAsync(final ImageRequest request, final int maxWidth, final int maxHeight, final LoadCallback callback) {
        // A null request or empty url fails at once on the caller's thread, with an empty url in
        // the callback.
        if(request != null && !TextUtils.isEmpty(request.url)){

        } else {
            if (callback != null) {
                callback.onFail("", StringDecoder.decodeString(""));
            }
            return;
        }

        // A memory hit is delivered synchronously on the calling thread, not posted to the main
        // thread.
        Bitmap bitmap = getCachedBitmap(request.url);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (callback != null) {
                callback.onSuccess(request.url, bitmap);
            }
            return;
        }

        // The disk read and decode run on the executor, off the caller's thread.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeFromDisk(request, maxWidth, maxHeight);  //"同步"解码
                if (bitmap != null && !bitmap.isRecycled()) {
                    StringDecoder.decodeString("");
                    String url = request.url;
                    StringDecoder.decodeString("");
                    //缓存命中，解码成功
                    //缓存解码后的结果
                    BitmapCache.this.putBitmap(request.url, bitmap);
                    // Adding the callback to the pending list lets it join any callbacks already
                    // waiting on a download of the same url. notifySuccess then answers all of
                    // them. With a null callback, notifySuccess still answers any that are
                    // waiting.
                    if (callback != null) {
                        synchronized (pendingRequests) {
                            LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) pendingRequests.get(request.url);
                            if (callbacks == null) {
                                callbacks = new LinkedList<>();
                                pendingRequests.put(request.url, callbacks);
                            }
                            callbacks.add(callback);
                        }
                    }
                    notifySuccess(request.url, bitmap);
                } else {
                    //本地磁盘缓存解码失败
                    enqueueLoad(request, maxWidth, maxHeight, callback); //交给ImageTask异步处理
                }
            }
        });
    }

    /**
     * 1st-check memory-cache
     *
     * @param url url
     * @return bitmap
     */
    private Bitmap getCachedBitmap(String url) {
        // get marks the entry most recently used, because LruCache2 keeps its map in access order.
        SoftReference<Bitmap> reference = memoryCache.get(url);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }


    public void putBitmap(String url, Bitmap bitmap) {
        // A live cached bitmap is never replaced. If two loads decode the same url, the first one
        // stored wins and the second bitmap is not cached.
        Bitmap cachedBitmap = getCachedBitmap(url); //防止 key 相同，但 bitmap 不同，导致内存泄露
        if (cachedBitmap == null && bitmap != null) {
            memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
        }
    }

    private void enqueueLoad(final ImageRequest request, final int maxWidth, final int maxHeight, final LoadCallback callback) {
        synchronized (pendingRequests) {
            // The first request for a url starts the task. If its callback is null, no list is
            // stored, so a later request for the same url starts another task.
            if (!pendingRequests.containsKey(request.url)) {
                if (callback != null) {
                    LinkedList<LoadCallback> callbacks = new LinkedList<>();
                    callbacks.add(callback);
                    pendingRequests.put(request.url, callbacks);
                }

                // only the first request for a url starts a task; its listener notifies all waiting callbacks
                ImageTask task = new ImageTask(request);
                task.setListener(new ImageTask.Listener() {
                    @Override
                    public void onSuccess(ImageRequest downloaded) {
                        StringDecoder.decodeString("");
                        String url = downloaded.url;
                        // The downloaded file is decoded from the disk cache with the same bounds
                        // as the original request.
                        Bitmap rawBitmap = decodeFromDisk(downloaded, maxWidth, maxHeight);
                        if (rawBitmap != null) {
                            //cache rawBitmap
                            putBitmap(downloaded.url, rawBitmap);
                        }
                        // A null bitmap here reaches every waiting callback as onFail. Callbacks
                        // are looked up by the original request's url.
                        notifySuccess(request.url, rawBitmap);
                    }

                    @Override
                    public void onFail(ImageRequest failedRequest, String errorMsg) {
                        // On failure, callbacks are looked up by the failed request's url.
                        notifyFailure(failedRequest.url, errorMsg);
                    }
                });
                // The task is started while pendingRequests is still locked, so no duplicate
                // request can slip in before it is registered.
                task.start();
            } else {
                LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) pendingRequests.get(request.url);
                // A duplicate request only joins the waiting list. The contains check stops the
                // same callback instance from being added twice.
                if (callbacks != null && callback != null && !callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }
    }

    /**
     * 本地磁盘缓存解码
     *
     * @param request   request
     * @param maxWidth  max width
     * @param maxHeight max height
     * @return Bitmap
     */
    public Bitmap decodeFromDisk(final ImageRequest request, int maxWidth, int maxHeight) {
        // Returns null for invalid requests, which loadAsync treats as a disk miss.
        if (request == null || TextUtils.isEmpty(request.url)) {
            return null;
        }

        //取文件名
        String key = HashUtil.hash(request.url);

        Bitmap bitmap = null;
        try {
            // Non-positive bounds are replaced by the display's pixel size. If reading the display
            // metrics throws, the bounds stay as passed.
            if (maxWidth <= 0) {
                maxWidth = context.getResources().getDisplayMetrics().widthPixels;
            }

            if (maxHeight <= 0) {
                maxHeight = context.getResources().getDisplayMetrics().heightPixels;
            }
        } catch (Throwable e) {
        }
        synchronized (lock) {
            //"同步"读取文件流
            FileInputStream fis = ResourceFileCache.getInstance(context).getStream(request.cacheType, key);
            // With no cached file, null is returned and loadAsync goes on to the download path.
            if (fis == null) {
                return null;
            }
            try {
                // Decode errors are swallowed, and the method returns null.
                bitmap = BitmapDecoder.decodeFileDescriptor(fis.getFD(), maxWidth, maxHeight);
            } catch (Throwable e) {
            }
            try {
                // The stream is closed whether or not decoding succeeded, and still inside the
                // lock.
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    private void notifySuccess(final String url, final Bitmap bitmap) {
        synchronized (pendingRequests) {
            // Removing the list under the lock means each callback is notified once. A later load
            // of the same url starts fresh.
            final LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) pendingRequests.remove(url);
            if (callbacks != null) {
                for (final LoadCallback callback : callbacks) {
                    if (callback != null) {
                        // Every callback runs on the main thread via postToMain.
                        SdkManager.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    callback.onSuccess(url, bitmap);
                                } else {
                                    // A null bitmap, as from a failed decode after download, is
                                    // reported as a failure.
                                    callback.onFail(url, StringDecoder.decodeString(""));
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void notifyFailure(final String url, final String errorMsg) {
        synchronized (pendingRequests) {
            // As in notifySuccess, the list is removed at once, so each callback hears of the
            // failure only once.
            final LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) pendingRequests.remove(url);
            if (callbacks != null) {
                for (final LoadCallback callback : callbacks) {
                    if (callback != null) {
                        SdkManager.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(url, errorMsg);
                            }
                        });
                    }
                }
            }
        }
    }

    private void clear() {
        try {
            if (memoryCache != null) {
                // evictAll calls entryRemoved for each entry, which recycles every live cached
                // bitmap.
                memoryCache.evictAll(); //清除所有的元素
            }
            if (pendingRequests != null) {
                // Pending callbacks are dropped without being notified.
                pendingRequests.clear();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Callbacks run on the main thread, except for memory hits and invalid requests, which are
     * answered on the caller's thread.
     */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFail(String url, String errorMsg);
    }
}
