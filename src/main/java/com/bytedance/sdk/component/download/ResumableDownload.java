/*
 * Downloads one URL into a directory and keeps the bytes in a partial file so an interrupted
 * transfer can resume from where it stopped. setFilePaths must run first; it fixes the final cache
 * file and the partial file beside it, and both download paths refuse to start while either is
 * null. download enqueues the request and reports through a DownloadListener, while downloadSync
 * blocks and returns a DownloadResponse or null. Both ask for bytes from the partial file's
 * current length onward, check the response headers for range support and compression, write the
 * body into the partial file, and rename it to the cache file once its length matches the expected
 * total.
 */
package com.bytedance.sdk.component.download;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import text.TextBuilder;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.DownloadConfig;
import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response;
import com.bytedance.sdk.component.http.client.ResponseCallback;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.listener.DownloadListener;
import com.bytedance.sdk.component.f.log.Logger3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds the two target files shared by both download paths; the URL, headers, tag and HTTP client
 * come from BaseDownloader.
 */
public class ResumableDownload extends BaseDownloader {
    /**
     * Final, complete download; when it exists with a nonzero length, both download paths return
     * it without any request.
     */
    public File cacheFile;
    /**
     * Bytes received so far; its length is the resume offset, and it is renamed to cacheFile once
     * complete.
     */
    public File partFile;

    public ResumableDownload(DownloadConfig downloadConfig) {
        super(downloadConfig);
    }

    /**
     * If a plain file sits where the directory should be, it is deleted so mkdirs can create the
     * directory in its place.
     */
    public void setFilePaths(String targetDirectory, String targetFileName) {
        File targetDir = new File(targetDirectory);
        if (targetDir.isFile()) {
            targetDir.delete();
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        cacheFile = new File(targetDirectory, targetFileName);
        // The partial file sits in the same directory, under a name derived from targetFileName
        // through LogStringHelper.concat and TextBuilder.build, so renameTo only moves it within
        // one directory.
        partFile = new File(targetDirectory, LogStringHelper.concat("", TextBuilder.build(targetFileName)));
    }

    /**
     * True only when the header under the decoded name equals the decoded value exactly;
     * TextUtils.equals treats a missing header as null, which matches only a null value.
     */
    private static boolean hasGzipHeader(Map<String, String> http) {
        boolean contentEncoding =
                TextUtils.equals(
                        http.get(StringDecoder.decodeString("")),
                        StringDecoder.decodeString(""));
        return contentEncoding;
    }

    /**
     * Public wrapper over hasGzipHeader, used by download to decide whether to wrap the body in a
     * GZIPInputStream.
     */
    public static boolean isGzipEncoded(Map http) {
        return hasGzipHeader(http);
    }

    /**
     * Range support counts as present when either of two exact header name and value pairs
     * matches, or when a range header, looked up under a second name if the first is empty, begins
     * with a decoded prefix.
     */
    private static boolean hasRangeHeader(Map<String, String> http) {
        boolean contentRange = false;
        if (TextUtils.equals(
                http.get(StringDecoder.decodeString("")),
                StringDecoder.decodeString(""))) {
            return true;
        }
        if (TextUtils.equals(
                http.get(StringDecoder.decodeString("")),
                StringDecoder.decodeString(""))) {
            return true;
        }

        String cr = http.get(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(cr)) {
            cr = http.get(StringDecoder.decodeString(""));
        }
        // A null range header yields false here rather than throwing.
        contentRange = cr != null && cr.startsWith(StringDecoder.decodeString(""));
        return contentRange;
    }

    /**
     * Reads the length from the first of two header names that is present; an absent, empty or
     * non-numeric value gives 0, so callers treat 0 as unknown length.
     */
    private static long parseContentLength(Map<String, String> http) {
        String contentLength = null;
        if (http.containsKey(StringDecoder.decodeString(""))) {
            contentLength = http.get(StringDecoder.decodeString(""));
        } else if (http.containsKey(StringDecoder.decodeString(""))) {
            contentLength = http.get(StringDecoder.decodeString(""));
        }
        if (TextUtils.isEmpty(contentLength)) {
            return 0;
        }
        long result = 0;
        try {
            if (contentLength != null) {
                // Long.valueOf throws NumberFormatException on text such as a blank or non-digit
                // value; the catch below turns that into 0.
                result = Long.valueOf(contentLength);
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    /**
     * Public wrapper over hasRangeHeader used by the asynchronous path.
     */
    public static boolean supportsRanges(Map http) {
        return hasRangeHeader(http);
    }

    /**
     * Public wrapper over parseContentLength, the fallback when the response body reports no
     * positive length.
     */
    public static long getContentLength(Map http) {
        return parseContentLength(http);
    }

    /**
     * Each delete is guarded on its own so a failure on the cache file still lets the partial file
     * be removed; this discards any resume point.
     */
    private void deleteCacheFiles() {
        try {
            cacheFile.delete();
        } catch (Throwable ignore) {
        }
        try {
            partFile.delete();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Static access to deleteCacheFiles for the anonymous callback inside download.
     */
    public static void clearCacheFiles(ResumableDownload download) {
        download.deleteCacheFiles();
    }

    /**
     * A null listener is accepted and progress is silently skipped.
     */
    public void notifyProgress(long bytes, long total, DownloadListener downloadListener) {
        if (downloadListener != null) {
            downloadListener.onProgress(this, bytes, total);
        }
    }

    /**
     * Runs asynchronously: every outcome reaches the listener through onResponse or onFailure,
     * called from the client's callback rather than the caller's thread.
     */
    public void download(DownloadListener downloadListener) {
        // Without setFilePaths there is nowhere to write, so the call fails before any request is
        // built.
        if (cacheFile == null || partFile == null) {
            if (downloadListener != null) {
                downloadListener.onFailure(this,
                        new IOException(StringDecoder.decodeString("")));
            }
            return;
        }

        // The cached shortcut needs a listener; with a null listener the code goes on to send the
        // request, whose callback then returns without doing anything.
        if (cacheFile.exists() && cacheFile.length() != 0 && downloadListener != null) {
            long now = System.currentTimeMillis();
            DownloadResponse downResp = new DownloadResponse(true, 200,
                    StringDecoder.decodeString(""),
                    null, null, now, now);
            downResp.setFile(cacheFile);
            downloadListener.onResponse(this, downResp);
            return;
        }

        final DownloadListener listener = downloadListener;

        // Resume from the end of the partial file, if any
        final long rangeBeginOffset = partFile.length() < 0 ? 0 : partFile.length();

        Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
        requestBuilder.tag(getTag());
        // The range header is built from decoded text around the offset, e.g. offset 1000 gives
        // prefix + "1000" + suffix; addHeader is called before applyHeaders(requestBuilder) runs
        // below.
        addHeader(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + rangeBeginOffset +
                        StringDecoder.decodeString(""));
        // The URL is checked only after the range header has been added, so an early return here
        // leaves that header recorded on this downloader.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(this,
                        new IOException(StringDecoder.decodeString("")));
            }
            return;
        }
        // RequestBuilder.url throws IllegalArgumentException for a malformed URL, which is
        // reported as an IOException.
        try {
            requestBuilder.url(url);
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(this,
                        new IOException(StringDecoder.decodeString("")));
            }
            return;
        }
        applyHeaders(requestBuilder);
        Request request = requestBuilder.get().build();

        // The callback captures rangeBeginOffset, so later checks compare against the partial
        // length read before the request, not a fresh reading.
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(ResumableDownload.this, e);
                }
                // A network failure wipes both files, so the next attempt restarts from offset 0
                // instead of resuming.
                ResumableDownload.clearCacheFiles(ResumableDownload.this);
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // With no listener there is nobody to report to, so the body is neither read nor
                // saved.
                if (listener == null) {
                    return;
                }
                Headers headers = null;
                // Headers are copied into a plain map for the static header helpers; a repeated
                // header name keeps only its last value.
                Map<String, String> hs = new HashMap<String, String>();
                if (resp != null) {
                    headers = resp.headers();
                    if (headers != null) {
                        for (int i = 0; i < headers.size(); i++) {
                            hs.put(headers.name(i), headers.value(i));
                        }
                    }

                    DownloadResponse downResp = new DownloadResponse(resp.isSuccessful(), resp.code(),
                            resp.message(), hs, null, resp.sentRequestAtMillis(), resp.receivedResponseAtMillis());
                    if (resp.isSuccessful()) {
                        // The body's reported length comes first; 0 or -1 (unknown) falls back to
                        // parsing the length header.
                        long contentLength = resp.body().contentLength();
                        if (contentLength <= 0) {
                            contentLength = getContentLength(hs);
                        }

                        boolean supportsRanges = supportsRanges(hs);
                        if (supportsRanges) {
                            // With ranges the body holds only the remainder, so the total is
                            // offset plus body length, e.g. 1000 on disk plus 500 in the body
                            // gives 1500.
                            contentLength += rangeBeginOffset;

                            String contentRange = hs.get(StringDecoder.decodeString(""));

                            if (!TextUtils.isEmpty(contentRange)) {
                                // The expected range text is offset, separator, then last byte
                                // index; for the example above it is built from 1000 and 1499.
                                String validContentRange = StringDecoder.decodeString("") +
                                        rangeBeginOffset + StringDecoder.decodeString("") +
                                        (contentLength - 1);
                                // If the server's range header does not contain the expected span,
                                // the partial bytes cannot be appended safely, so both files are
                                // deleted and the call fails.
                                if (TextUtils.indexOf(contentRange, validContentRange) == -1) {
                                    clearCacheFiles(ResumableDownload.this);
                                    listener.onFailure(ResumableDownload.this,
                                            new IOException(StringDecoder.decodeString("") +
                                                    validContentRange + StringDecoder.decodeString("") +
                                                    contentRange + StringDecoder.decodeString("") +
                                                    partFile + StringDecoder.decodeString("")));
                                    return;
                                }
                            }
                        }

                        // A partial file already holding every byte is promoted without reading
                        // the body, e.g. 1500 bytes on disk against a total of 1500.
                        if (contentLength > 0 && partFile.exists() && partFile.length() == contentLength) {
                            if (partFile.renameTo(cacheFile)) {
                                notifyProgress(contentLength, contentLength, listener);
                                downResp.setFile(cacheFile);
                                listener.onResponse(ResumableDownload.this, downResp);
                            } else {
                                listener.onFailure(ResumableDownload.this,
                                        new IOException(StringDecoder.decodeString("")));
                            }
                            return;
                        }

                        RandomAccessFile randomAccessFile = null;
                        long index = 0;
                        try {
                            // The RandomAccessFile mode comes from a decoded string; if opening or
                            // seeking throws, index stays at 0 and the failure surfaces later in
                            // the write loop.
                            randomAccessFile = new RandomAccessFile(partFile, StringDecoder.decodeString(""));
                            if (supportsRanges) {
                                randomAccessFile.seek(rangeBeginOffset);
                                index = rangeBeginOffset;
                            } else {
                                // A server without range support sends the whole body, so the old
                                // partial bytes are truncated and writing starts at 0.
                                randomAccessFile.setLength(0);
                            }
                        } catch (Throwable ignore) {
                            index = 0;
                        }
                        long downloadedBytesCount = 0;
                        InputStream inputStream = null;
                        long responseBodyBytes = 0;
                        // A 16 KiB buffer collects reads until it fills, so disk writes happen in
                        // large chunks rather than per read.
                        byte[] buffer = new byte[16 * 1024];
                        int bufferRemainingSpace = buffer.length;
                        int bufferDataSize = 0;
                        int bytesRead = 0;
                        boolean writeToFile;
                        try {
                            inputStream = resp.body().byteStream();
                            // The body is decompressed here only when the header check says so and
                            // the client has not already wrapped the stream.
                            if (isGzipEncoded(hs) && !(inputStream instanceof GZIPInputStream)) {
                                inputStream = new GZIPInputStream(inputStream);
                            }

                            while (true) {
                                writeToFile = false;
                                // Each read fills only the unused tail of the buffer, starting at
                                // bufferDataSize, so partial reads accumulate without overwriting.
                                bytesRead = inputStream.read(buffer, bufferDataSize,
                                        bufferRemainingSpace);
                                if (bytesRead == -1) {
                                    writeToFile = true;
                                } else {
                                    responseBodyBytes += bytesRead;
                                    downloadedBytesCount += bytesRead;
                                    bufferRemainingSpace -= bytesRead;
                                    bufferDataSize += bytesRead;
                                }

                                // Write out when the buffer is full or the expected length is reached
                                if (bufferRemainingSpace == 0
                                        || downloadedBytesCount == contentLength - rangeBeginOffset) {
                                    // With ranges, downloadedBytesCount counts only this
                                    // response's bytes, so the target is the total minus the
                                    // resume offset, e.g. 1500 - 1000 = 500.
                                    writeToFile = true;
                                }
                                if (writeToFile) {
                                    // Seeking before each write keeps the file position tied to
                                    // index, which starts at the resume offset or at 0.
                                    randomAccessFile.seek(index);
                                    randomAccessFile.write(buffer, 0, bufferDataSize);
                                    index += bufferDataSize;
                                    bufferDataSize = 0;
                                    bufferRemainingSpace = buffer.length;
                                }

                                // The end-of-stream pass still flushes any buffered tail above
                                // before leaving the loop.
                                if (bytesRead == -1) {
                                    break;
                                }

                                // Progress includes the bytes already on disk, so a resumed
                                // download starts near offset / total rather than at zero.
                                notifyProgress(rangeBeginOffset + responseBodyBytes,
                                        contentLength, listener);
                            }

                            // Without ranges the declared length may be unknown or wrong, so the
                            // actual file size becomes the total checked below.
                            if (!supportsRanges) {
                                contentLength = partFile.length();
                            }
                            // A zero total, a missing file or a size mismatch fails without
                            // deleting the partial file, leaving it available to resume.
                            if (contentLength <= 0 ||
                                    !partFile.exists() || partFile.length() != contentLength) {
                                listener.onFailure(ResumableDownload.this,
                                        new IOException(StringDecoder.decodeString("") +
                                                (partFile.length() == contentLength)));
                                return;
                            }

                            // Rename is the commit step: the cache file appears only once
                            // complete, which is what the shortcut at the top of download relies
                            // on.
                            if (partFile.renameTo(cacheFile)) {
                                notifyProgress(contentLength, contentLength, listener);
                                downResp.setFile(cacheFile);
                                listener.onResponse(ResumableDownload.this, downResp);
                            } else {
                                listener.onFailure(ResumableDownload.this,
                                        new IOException(StringDecoder.decodeString("")));
                            }
                        } catch (Throwable e) {
                            // Any read, decompression or write error ends the transfer and is
                            // reported with the exception's message.
                            Logger3.debug(StringDecoder.decodeString(""));
                            e.printStackTrace();
                            listener.onFailure(ResumableDownload.this,
                                    new IOException(e.getMessage()));
                            // With ranges the partial file is kept for a later resume; without
                            // them its content is unusable, so both files go.
                            if (!supportsRanges) {
                                clearCacheFiles(ResumableDownload.this);
                            }
                        } finally {
                            // The stream and file are closed in separate guarded blocks so one
                            // close failure cannot skip the other.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable e) {
                                    Logger3.debug(StringDecoder.decodeString(""));
                                }
                            }
                            try {
                                randomAccessFile.close();
                            } catch (Throwable e) {
                                Logger3.debug(StringDecoder.decodeString(""));
                            }
                        }
                    } else {
                        // Unsuccessful responses reach the listener through onResponse carrying
                        // the status, not through onFailure.
                        listener.onResponse(ResumableDownload.this, downResp);
                    }
                }
            }
        };

        // enqueue returns at once; all results arrive through responseCallback.
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Blocking variant of download: returns a DownloadResponse with the file set on success, a 200
     * response for an existing cache file, and null on every failure, with no listener involved.
     */
    public DownloadResponse downloadSync() {
        if (cacheFile == null || partFile == null) {
            return null;
        }

        // A nonempty cache file is returned without contacting the server, exactly as in download.
        if (cacheFile.exists() && cacheFile.length() != 0) {
            long now = System.currentTimeMillis();
            DownloadResponse downResp = new DownloadResponse(true, 200,
                    StringDecoder.decodeString(""),
                    null, null, now, now);
            downResp.setFile(cacheFile);
            return downResp;
        }

        // Resume from the end of the partial file, if any
        final long rangeBeginOffset = partFile.length() < 0 ? 0 : partFile.length();

        Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
        requestBuilder.tag(getTag());
        addHeader(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + rangeBeginOffset +
                        StringDecoder.decodeString(""));
        // The decoded strings here are computed and discarded; the caller only sees null.
        if (TextUtils.isEmpty(url)) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return null;
        }
        try {
            requestBuilder.url(url);
        } catch (IllegalArgumentException e) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            return null;
        }

        applyHeaders(requestBuilder);
        Request request = requestBuilder.get().build();
        Response resp;
        Map<String, String> hs;
        DownloadResponse downResp;
        long contentLength;
        boolean supportsRanges;
        try {
            // execute blocks the calling thread until headers arrive.
            resp = client.newCall(request).execute();
            // Unlike download, a non-success status gives null and the status is not returned.
            if (resp == null || !resp.isSuccessful()) {
                return null;
            }

            hs = new HashMap<String, String>();
            Headers headers = resp.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    hs.put(headers.name(i), headers.value(i));
                }
            }

            downResp = new DownloadResponse(resp.isSuccessful(), resp.code(),
                    resp.message(), hs, null, resp.sentRequestAtMillis(), resp.receivedResponseAtMillis());

            // Same length fallback as download: 0 or -1 from the body means the header value is
            // used.
            contentLength = resp.body().contentLength();
            if (contentLength <= 0) {
                contentLength = parseContentLength(hs);
            }

            // The partial length is read again here, while the write loop below still uses
            // rangeBeginOffset captured before the request.
            long currentPartLength = partFile.length();
            supportsRanges = hasRangeHeader(hs);
            if (supportsRanges) {
                // Total is partial length plus body length, e.g. 1000 + 500 = 1500, and the
                // expected range span becomes 1000 through 1499.
                contentLength += currentPartLength;

                String contentRange = hs.get(StringDecoder.decodeString(""));

                if (!TextUtils.isEmpty(contentRange)) {
                    String validContentRange = StringDecoder.decodeString("") +
                            currentPartLength + StringDecoder.decodeString("") +
                            (contentLength - 1);
                    // A mismatched range span deletes both files so the next call starts over from
                    // offset 0.
                    if (TextUtils.indexOf(contentRange, validContentRange) == -1) {
                        Logger3.info(StringDecoder.decodeString(""),
                                StringDecoder.decodeString("") +
                                        validContentRange + StringDecoder.decodeString("") +
                                        contentRange + StringDecoder.decodeString("") +
                                        partFile + StringDecoder.decodeString(""));
                        deleteCacheFiles();
                        return null;
                    }
                }
            }

            // A partial file already at the full length is renamed without reading the body; if
            // the rename fails the method returns null and keeps the partial file.
            if (contentLength > 0 && partFile.exists() && partFile.length() == contentLength) {
                if (partFile.renameTo(cacheFile)) {
                    downResp.setFile(cacheFile);
                    return downResp;
                } else {
                    Logger3.info(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                }
                return null;
            }
        } catch (IOException e) {
            // Only IOException from the request or header step is caught here, and it also
            // discards both files.
            e.printStackTrace();
            deleteCacheFiles();
            return null;
        }

        // From here on the body is streamed into the partial file with the same buffering as
        // download, but without progress reporting.
        RandomAccessFile randomAccessFile = null;
        long index = 0;
        try {
            randomAccessFile = new RandomAccessFile(partFile, StringDecoder.decodeString(""));
            if (supportsRanges) {
                randomAccessFile.seek(rangeBeginOffset);
                index = rangeBeginOffset;
            } else {
                // A server ignoring the range sends the full body, so existing partial bytes are
                // dropped and writing starts at 0.
                randomAccessFile.setLength(0);
            }
        } catch (Throwable ignore) {
            index = 0;
        }
        long downloadedBytesCount = 0;
        InputStream inputStream = null;
        byte[] buffer = new byte[16 * 1024];
        int bufferRemainingSpace = buffer.length;
        int bufferDataSize = 0;
        int bytesRead = 0;
        boolean writeToFile;
        try {
            inputStream = resp.body().byteStream();
            if (hasGzipHeader(hs) && !(inputStream instanceof GZIPInputStream)) {
                inputStream = new GZIPInputStream(inputStream);
            }

            // Reads accumulate in the buffer until it fills, the expected byte count is reached,
            // or the stream ends.
            while (true) {
                writeToFile = false;
                bytesRead = inputStream.read(buffer, bufferDataSize,
                        bufferRemainingSpace);
                if (bytesRead == -1) {
                    writeToFile = true;
                } else {
                    downloadedBytesCount += bytesRead;
                    bufferRemainingSpace -= bytesRead;
                    bufferDataSize += bytesRead;
                }

                // Write out when the buffer is full, the expected length is reached or the stream ends
                if (bufferRemainingSpace == 0
                        || downloadedBytesCount == contentLength - rangeBeginOffset) {
                    writeToFile = true;
                }
                if (writeToFile) {
                    randomAccessFile.seek(index);
                    randomAccessFile.write(buffer, 0, bufferDataSize);
                    index += bufferDataSize;
                    bufferDataSize = 0;
                    bufferRemainingSpace = buffer.length;
                }

                if (bytesRead == -1) {
                    break;
                }
            }

            // The actual file size becomes the total without ranges, and also when nothing was on
            // disk at the start, so a fresh download trusts what was written.
            if (!supportsRanges || rangeBeginOffset == 0) {
                contentLength = partFile.length();
            }
            // A length mismatch returns null but keeps the partial file for a later resume.
            if (contentLength <= 0 ||
                    !partFile.exists() || partFile.length() != contentLength) {
                Logger3.info(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") +
                                (partFile.length() == contentLength));
                return null;
            }

            if (partFile.renameTo(cacheFile)) {
                downResp.setFile(cacheFile);
                return downResp;
            } else {
                return null;
            }
        } catch (Throwable e) {
            Logger3.debug(StringDecoder.decodeString(""));
            e.printStackTrace();
            // As in download, only a non-ranged transfer deletes its files after a streaming
            // error; a ranged one keeps its bytes.
            if (!supportsRanges) {
                deleteCacheFiles();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    Logger3.debug(StringDecoder.decodeString(""));
                }
            }
            try {
                randomAccessFile.close();
            } catch (Throwable e) {
                Logger3.debug(StringDecoder.decodeString(""));
            }
        }
        // Reached only after the catch block, so a streaming error is reported to the caller as
        // null.
        return null;
    }
}
