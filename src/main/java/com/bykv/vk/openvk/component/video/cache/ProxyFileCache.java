/*
 * Caches a remote file on disk while it downloads, and serves reads from the partly written file.
 * The constructor opens a RandomAccessFile on the finished file if there is one, otherwise on the
 * temporary file. If the file is unfinished, it starts an asynchronous HTTP download from the
 * bytes already cached. The response callback writes the body into that file under a shared lock,
 * sets contentLength, and renames the temporary file to the final one once its length matches.
 * waitForContentLength and readAt poll under the same lock, with timeouts near 20 seconds, until
 * the length is known or the requested byte is on disk; close stops reading.
 */
package com.bykv.vk.openvk.component.video.cache;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.util.FileUtils2;
import com.bytedance.sdk.component.net.http.Call2;
import com.bytedance.sdk.component.net.http.DownloadConfig;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response2;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.http.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class ProxyFileCache implements DataReader {
    private final CacheItem request;
    /**
     * Target of the partial download, named by FileUtils2.getEncodedFile; it becomes completeFile
     * when the download is full.
     */
    private File tempFile;
    private File completeFile;
    // -2147483648 marks a length that is not known yet
    private volatile long contentLength = -2147483648L;
    /**
     * Guards randomAccessFile and the switch from tempFile to completeFile; the download callback,
     * readAt and waitForContentLength all synchronize on it.
     */
    private final Object lock = new Object();
    /**
     * Bytes already in tempFile when the instance was built; the download resumes at this offset
     * and adds it to the body length.
     */
    private long cachedLength = 0L;
    /**
     * Never reassigned after this line, so every path that copies it sets contentLength to -1.
     */
    private volatile long lastLength = -1L;
    private volatile boolean closed = false;
    /**
     * True while a successful response is being streamed; the rename only happens if it is still
     * true after the stream ends.
     */
    private volatile boolean downloading = false;
    /**
     * Opened on whichever file exists and replaced by renameTempFile, so it is only used while
     * holding lock.
     */
    private RandomAccessFile randomAccessFile = null;
    private boolean completeFileExists() {
        return completeFile.exists();
    }

    /**
     * Reads are checked against the file that backs randomAccessFile, so the complete file takes
     * over once it exists.
     */
    private long getFileLength() {
        if (!completeFileExists()) {
            return tempFile.length();
        }
        return completeFile.length();
    }

    /**
     * If completeFile already exists, this only logs. After a successful rename, the old handle is
     * closed and a new one is opened on completeFile, all under lock, so readAt never uses the
     * closed handle. Errors, including a failed rename, are logged and swallowed.
     */
    private void renameTempFile() throws IOException {
        synchronized (lock) {
            if (completeFileExists()) {
                Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getUrl(), request.getKey());
                return;
            }
            try {
                boolean success = tempFile.renameTo(completeFile);
                if (!success) {
                    throw new IOException(StringDecoder.decodeString("") + tempFile + StringDecoder.decodeString("") + completeFile + StringDecoder.decodeString(""));
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                randomAccessFile = new RandomAccessFile(completeFile, StringDecoder.decodeString(""));
                Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getKey(), request.getUrl());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger2.info(StringDecoder.decodeString(""), throwable.getMessage());
            }
        }
    }

    @Override
    public long waitForContentLength() throws IOException {
        // A finished file gives the length directly, with no wait for the network.
        if (completeFileExists()) {
            contentLength = completeFile.length();
        } else {
            int disconnectTimer = 0;
            synchronized (lock) {
                // Loops until the download callback replaces the sentinel, either with a length
                // from the response or with -1 on failure.
                while (contentLength == -2147483648L) {
                    try {
                        Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        // The counter grows by 15 for each 5 ms wait, so the method gives up with
                        // -1 after 1334 passes (15 × 1334 = 20010 > 20000).
                        disconnectTimer += 15;
                        lock.wait(5L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interruption reaches the caller as an IOException.
                        throw new IOException(StringDecoder.decodeString(""));
                    }
                    if (disconnectTimer > 20000) {
                        return -1L;
                    }
                }
            }
        }
        Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), contentLength);
        return contentLength;
    }

    public void startDownload() {
        DownloadConfig.HttpClientBuilder builder;
        // A shared client from VideoContext supplies the base builder; otherwise a new one is
        // made. Either way the request's timeouts are applied in milliseconds.
        if (VideoContext.getHttpClient() != null) {
            builder = VideoContext.getHttpClient().newBuilder();
        } else {
            builder = new DownloadConfig.HttpClientBuilder(StringDecoder.decodeString(""));
        }
        builder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS);
        DownloadConfig downloadConfig = builder.build();
        Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), cachedLength, StringDecoder.decodeString(""), request.getKey());
        // requests only the part of the file that is not cached yet
        downloadConfig.newCall(new Request.RequestBuilder()
                .addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString("") + cachedLength + StringDecoder.decodeString(""))
                .url(request.getUrl())
                .get().build())
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onFailure(Call2 call, IOException e) {
                        // Setting -1 ends the loop in waitForContentLength, which then returns -1.
                        downloading = false;
                        contentLength = -1L;
                    }

                    @Override
                    public void onResponse(Call2 call, Response2 response) throws IOException {
                        if (response != null) {
                            InputStream is = null;
                            ResponseBody body = null;
                            try {
                                downloading = response.isSuccessful();
                                if (!downloading) {
                                    downloading = false;
                                    // lastLength is -1, so an unsuccessful status also releases
                                    // waiters with -1.
                                    contentLength = lastLength;
                                    return;
                                }
                                body = response.body();
                                if (downloading && body != null) {
                                    // The full length is the body plus the cached prefix. For
                                    // example, 1000 cached bytes and a 4000 byte body give 5000,
                                    // and tempFile is complete when it holds 5000 bytes.
                                    contentLength = body.contentLength() + cachedLength;
                                    is = body.byteStream();
                                }
                                if (is != null) {
                                    byte[] buf = new byte[8192];
                                    // Body bytes are written after the cached prefix.
                                    long writeOffset = cachedLength;
                                    int read;
                                    long length = 0;
                                    int pos = 0;
                                    // Each read fills at most the space left in buf, so pos never
                                    // exceeds 8192.
                                    while ((read = is.read(buf, pos, 8192 - pos)) != -1) {
                                        pos += read;
                                        length += read;
                                        // flush on every full buffer and on the last chunk
                                        boolean b = length % 8192 == 0 || length == contentLength - cachedLength;
                                        Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), b, StringDecoder.decodeString(""), pos, StringDecoder.decodeString(""), contentLength, StringDecoder.decodeString(""), length, StringDecoder.decodeString(""), cachedLength, StringDecoder.decodeString(""), request.getKey(), StringDecoder.decodeString(""), request.getUrl());
                                        // pos resets only on a flush, so it equals length minus
                                        // the bytes already flushed. For example, reads of 5000
                                        // and then 3192 bytes make length 8192, and all 8192
                                        // buffered bytes are written at writeOffset in one call.
                                        if (b) {
                                            // Writing under lock keeps readAt from seeking or
                                            // reading the same handle at the same time.
                                            synchronized (lock) {
                                                FileUtils2.writeBytes(randomAccessFile, buf, (int) writeOffset, pos, request.getKey());
                                                writeOffset += pos;
                                                pos = 0;
                                            }
                                        }
                                    }
                                    Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), cachedLength, StringDecoder.decodeString(""), contentLength, StringDecoder.decodeString(""), length, StringDecoder.decodeString(""), length == contentLength - cachedLength, StringDecoder.decodeString(""), request.getUrl());
                                }
                            } catch (Throwable e) {
                                // Any error while streaming marks the download as stopped and
                                // releases waitForContentLength with -1. Bytes already written
                                // stay in tempFile, and a new instance resumes from them.
                                downloading = false;
                                contentLength = lastLength;
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (body != null) {
                                        body.close();
                                    }
                                    response.close();
                                    // Only a successful download whose temp file holds exactly
                                    // contentLength bytes is renamed to completeFile.
                                    if (downloading && tempFile.length() == contentLength) {
                                        renameTempFile();
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        } else {
                            // A null response is handled like a failed status.
                            downloading = false;
                            contentLength = lastLength;
                        }
                    }
                });
    }

    public ProxyFileCache(Context context, CacheItem request) {
        this.request = request;
        try {
            // Both files come from the same cache directory and key, so a later instance for the
            // same item finds either one.
            this.tempFile = FileUtils2.getEncodedFile(request.getCacheDir(), request.getKey());
            this.completeFile = FileUtils2.getFile(request.getCacheDir(), request.getKey());
            // When the finished file exists, no download is started and reads go straight to it.
            if (this.completeFileExists()) {
                this.randomAccessFile = new RandomAccessFile(this.completeFile, StringDecoder.decodeString(""));
            } else {
                this.randomAccessFile = new RandomAccessFile(this.tempFile, StringDecoder.decodeString(""));
            }

            if (!completeFileExists()) {
                // The length of the existing temp file becomes the resume offset, so a partly
                // downloaded item continues instead of starting over.
                this.cachedLength = tempFile.length();
                startDownload();
            }
        } catch (Throwable throwable) {
            // Errors here are only logged, and construction still completes.
            Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getUrl(), StringDecoder.decodeString(""));
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        try {
            // A read exactly at the known end reports end of stream at once.
            if (position == contentLength) {
                return -1;
            }
            int disconnectTimer = 0;
            // Polls until the byte at position is on disk; if close is called first, -1 is
            // returned.
            while (!closed) {
                int readLen = 0;
                synchronized (lock) {
                    long fileLen = getFileLength();
                    // Data before the current file length is already written, so it can be read
                    // right away.
                    if (position < fileLen) {
                        Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + position + StringDecoder.decodeString(""));
                        randomAccessFile.seek(position);
                        readLen = randomAccessFile.read(buffer, offset, length);
                    } else {
                        Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), position, StringDecoder.decodeString(""), fileLen);
                        disconnectTimer += 33;
                        // wait releases lock so the download callback can write. Nothing in this
                        // class calls notify, so each wait ends after 33 ms.
                        lock.wait(33L);
                    }
                }
                if (readLen > 0) {
                    return readLen;
                }
                // The counter grows by 33 per wait, so the read fails after 607 waits (33 × 607 =
                // 20031), about 20 seconds without new data.
                if (disconnectTimer >= 20000) {
                    throw new SocketTimeoutException();
                }
            }
            return -1;
        } catch (Throwable e) {
            IOException ioe;
            // Other failures, such as an interrupted wait, are rethrown as a plain IOException so
            // callers handle one exception type.
            if (e instanceof IOException) {
                ioe = (IOException) e;
            } else {
                ioe = new IOException();
            }
            throw ioe;
        }
    }

    @Override
    public void close() {
        try {
            // The handle is closed only once; later calls only refresh the timestamps.
            if (!closed) {
                randomAccessFile.close();
            }
            if (tempFile != null) {
                // The last-modified times of both files are set to now.
                tempFile.setLastModified(System.currentTimeMillis());
            }
            if (completeFile != null) {
                completeFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set even when closing fails, so any readAt loop stops and returns -1.
        closed = true;
    }
}
