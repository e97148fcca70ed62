/*
 * Downloads one video into a local file for a single cache key and reports the outcome to every
 * listener registered for that key. On the first call, addListener checks whether the file is
 * already complete. If not, it starts an asynchronous HTTP request that resumes from the bytes
 * already in the temporary file and appends the response in 8192-byte chunks. For full caching, it
 * then renames the temporary file to the final cache file. Listeners are shared between the
 * caller's thread and the callback thread under a lock on VideoEngineListener.class. The
 * already-cached path, onFailure and the finally block of onResponse all call
 * CacheManager.stopCache.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.engine.VideoEngine.VideoEngineListener;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.util.FileUtils2;
import com.bytedance.sdk.component.net.core.Call2;
import com.bytedance.sdk.component.net.core.CrashFiles;
import com.bytedance.sdk.component.net.core.DownloadConfig;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.Response2;
import com.bytedance.sdk.component.net.core.ResponseCallback;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CacheTask {
    private Context context;
    private CacheItem request;
    // 取消的标记
    private volatile boolean cancelled = false;
    /**
     * Partial download; its current length is the resume point for the next request.
     */
    private File tempFile = null;
    /**
     * Final file, created only by renaming tempFile after a complete full-cache download.
     */
    private File cacheFile = null;

    private final List<VideoEngineListener> listeners = new ArrayList<VideoEngineListener>();

    /**
     * Set once a download has been started; while true, new listeners just join and wait for the
     * callbacks.
     */
    private volatile boolean running = false;

    public CacheTask(Context context, CacheItem request) {
        this.context = context;
        this.request = request;

        this.tempFile = FileUtils2.getEncodedFile(request.getUrl(), request.getKey());
        this.cacheFile = FileUtils2.getFile(request.getUrl(), request.getKey());
    }

    public void addListener(VideoEngineListener listener) {
        // The callback thread iterates the list under this same lock, so additions during a
        // download must take it too.
        if (running) {
            synchronized (VideoEngineListener.class) {
                listeners.add(listener);
                return;
            }
        }
        // No download is running yet, so no other thread touches the list here.
        listeners.add(listener);
        // Complete when the final file exists, or, for a partial preload, when the temporary file
        // already holds getSize bytes. Example: getSize 512000 and tempFile 600000 bytes gives
        // success without any request.
        if (cacheFile.exists() || (!request.isFullCache() && tempFile.length() >= request.getSize())) {
            Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.setStatus(1);
            notifyFinished(request, 200);
            // Nothing is downloaded, so the task removes itself from the manager at once; running
            // stays false.
            CacheManager.stopCache(request);
            return;
        }
        running = true;
        request.setStatus(0);
        startDownload();

    }

    private void startDownload() {
        DownloadConfig.HttpClientBuilder builder;
        if (VideoContext.getDownloadConfig() != null) {
            builder = VideoContext.getDownloadConfig().newBuilder();
        } else {
            builder = new DownloadConfig.HttpClientBuilder(StringDecoder.decodeString(""));
        }
        // Timeouts come from the item and are taken as milliseconds.
        builder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS);
        DownloadConfig client = builder.build();
        final Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
        // Bytes already on disk; the header below asks the server for data from this offset on,
        // and for partial caching also passes getSize.
        final long cachedLength = tempFile.length();
        if (request.isFullCache()) {
            requestBuilder.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString("" )+ cachedLength + StringDecoder.decodeString("" ))
                    .url(request.getDownloadUrl())
                    .get()
                    .build();
        } else {
            requestBuilder.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString("") + cachedLength + StringDecoder.decodeString("") + request.getSize())
                    .url(request.getDownloadUrl())
                    .get()
                    .build();
        }
        // Asynchronous: the callbacks run on the client's thread, not the caller's.
        client.newCall(requestBuilder.build()).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(final Call2 call, final IOException e) {
                notifyError(request, 601, e.getMessage());
                CacheManager.stopCache(request);
            }

            @Override
            public void onResponse(final Call2 call, final Response2 response) throws IOException {
                CrashFiles body = null;
                InputStream in = null;
                RandomAccessFile out = null;
                // New data is written after the existing bytes, so the file grows from
                // cachedLength.
                long writeOffset = cachedLength;
                long total = 0;
                int responseCode = 601;
                try {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            body = response.body();
                            if (body != null) {
                                // Expected final file length, used later to decide whether the
                                // full-cache download can be committed.
                                total = cachedLength + body.contentLength();
                                in = body.byteStream();
                            }
                            if (in == null) {
                                notifyError(request, response.code(), response.message());
                                // The finally block still runs, so the task is removed from the
                                // manager.
                                return;
                            }
                            out = new RandomAccessFile(tempFile, StringDecoder.decodeString(""));

                            int length = 8192;
                            byte[] buffer = new byte[length];
                            long progress = 0;
                            int offset = 0;
                            while (true) {
                                // Only reads up to the room left in the buffer, so offset never
                                // passes 8192 and the buffer fills exactly at each multiple of
                                // 8192 bytes read.
                                int n = in.read(buffer, offset, (int) (length - offset));
                                if (n == -1) {
                                    // Flushes the tail that the size check below did not write,
                                    // for example when contentLength is unknown.
                                    if (offset > 0) {
                                        FileUtils2.writeBytes(out, buffer, (int) writeOffset, offset, request.getKey());
                                    }
                                    // 完整缓存时，数据全部写入后将临时文件转为缓存文件
                                    if (request.isFullCache() && total == tempFile.length()) {
                                        // Only a download whose bytes match the expected total is
                                        // renamed into the final cache file.
                                        commitTempFile();
                                    }
                                    notifyFinished(request, response.code());
                                    break;
                                }
                                if (cancelled) {
                                    // Cancellation is reported as progress with the HTTP code, not
                                    // as finished or error; the partial file is kept for resuming.
                                    notifyProgress(request, response.code());
                                    break;
                                }
                                offset += n;
                                progress += n;
                                // 在数据达到buffer大小时写入文件，或下载接近完成需要剩余部分数据时
                                if (progress % length == 0 || progress == total - cachedLength) {
                                    FileUtils2.writeBytes(out, buffer, (int) writeOffset, offset, request.getKey());
                                    writeOffset += offset;
                                    offset = 0;
                                }
                            }
                        } else {
                            notifyError(request, response.code(), response.message());
                        }
                    } else {
                        notifyError(request, responseCode, StringDecoder.decodeString(""));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    // Both files are removed, so the next attempt downloads again from offset
                    // zero.
                    deleteFiles();
                    notifyError(request, (response != null) ? response.code() : responseCode,
                            e.getMessage());
                } finally {
                    // Each close swallows its own exception, so all resources are released and
                    // stopCache is always reached.
                    closeQuietly(out);
                    closeQuietly(in);
                    closeQuietly(body);
                    closeQuietly(response);
                    Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), getRequest().getDownloadUrl(), StringDecoder.decodeString(""), getRequest().getSize());
                    // Removes the task from the manager map whatever the outcome.
                    CacheManager.stopCache(request);
                }
            }
        });
    }

    private void deleteFiles() {
        try {
            cacheFile.delete();
            tempFile.delete();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void commitTempFile() {
        try {
            // A failed rename is only logged below, so listeners have already been told the
            // download finished; a later full-cache request then finds no cache file and resumes
            // from the temporary file's length.
            if (!tempFile.renameTo(cacheFile)) {
                throw new IOException(StringDecoder.decodeString("" )
                        + tempFile + StringDecoder.decodeString("" ) + cacheFile + StringDecoder.decodeString(""));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.info(StringDecoder.decodeString(""), throwable.getMessage());
        }
    }

    public CacheItem getRequest() {
        return this.request;
    }

    /**
     * 停止缓存
     */
    public void setCancelled(boolean cancelled) {
        // Takes effect at the next chunk the download loop reads; CacheManager.stopCache sets it.
        this.cancelled = cancelled;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Iterates under the same class lock as addListener, so no listener is added during the loop;
     * null entries are skipped. The same holds for the two notify methods below.
     */
    private void notifyProgress(CacheItem request, int responseCode) {
        synchronized (VideoEngineListener.class) {
            for (VideoEngineListener listener : listeners) {
                if (listener != null) {
                    listener.onProgress(request, responseCode);
                }
            }
        }
    }

    private void notifyFinished(CacheItem request, int responseCode) {
        synchronized (VideoEngineListener.class) {
            for (VideoEngineListener listener : listeners) {
                if (listener != null) {
                    listener.onFinished(request, responseCode);
                }
            }
        }
    }

    private void notifyError(CacheItem request, int responseCode, String msg) {
        synchronized (VideoEngineListener.class) {
            for (VideoEngineListener listener : listeners) {
                if (listener != null) {
                    listener.onError(request, responseCode, msg);
                }
            }
        }
    }
}
