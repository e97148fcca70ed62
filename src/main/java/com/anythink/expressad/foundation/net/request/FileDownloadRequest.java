/*
 * Downloads a URL into a temporary file derived from the target path, then moves it onto the
 * target. processResponse streams the response into the temporary file and posts progress.
 * parseNetworkResponse, which must run after it, checks that file and renames it to the target. A
 * canceled request ends as error -2.
 */
package com.anythink.expressad.foundation.net.request;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.net.http.BatchTaskQueue;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.ResponseDelivery;
import com.anythink.expressad.foundation.net.http.error.NetworkError;
import com.anythink.expressad.foundation.request.constants.HeaderUtils;
import com.anythink.expressad.foundation.network.basic.HttpResponse;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class FileDownloadRequest extends Request<Void> {
    private static final String EMPTY = "";
    private File target;
    private File tempFile;

    public FileDownloadRequest(File target, String url) {
        super(url);
        this.target = target;
        File file = new File(LogStringHelper.appendLocalized("", new StringBuilder().append(target)));
        this.tempFile = file;
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final int getMethod() {
        return 1;
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final byte[] processResponse(HttpResponse response, ResponseDelivery delivery) throws IOException {
        RandomAccessFile randomAccessFile;
        long contentLength = 0;
        // contentLength stays 0 when the header is absent or empty. Long.valueOf throws
        // NumberFormatException on non-numeric text.
        String valueByName = HeaderUtils.getValue(response.getHeaders(), StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(valueByName)) {
            contentLength = Long.valueOf(valueByName);
        }
        // Downloading is skipped only when the header gave a positive length equal to the target's
        // current size, e.g. a header of 5000 with a 5000-byte target. A length of 0 or any
        // mismatch downloads again.
        if (contentLength <= 0 || this.target.length() != contentLength) {
            randomAccessFile = new RandomAccessFile(this.tempFile.getAbsolutePath(), StringDecoder.decodeString(""));
            // Truncation keeps bytes from an earlier, longer attempt from surviving past the new
            // content.
            randomAccessFile.setLength(0);
            InputStream inputStream = null;
            long downloaded = 0;
            try {
                inputStream = response.getStream();
                // Decompression is added when the header flag is set, but not when the stream is
                // already gzip-wrapped, so data is never inflated twice.
                if (HeaderUtils.isFlagSet(response.getHeaders()) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                byte[] buffer = new byte[6144];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        randomAccessFile.write(buffer, 0, read);
                        // Progress reports the running total against contentLength, which is 0
                        // when the header was missing.
                        delivery.postProgress(this, contentLength, downloaded += read);
                        // Cancellation is checked after each chunk, so at most one 6144-byte chunk
                        // is written after a cancel.
                        if (isCanceled()) {
                            // reported only when the loop stops on cancel, not at the end of the stream
                            delivery.postComplete(this);
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Closed in finally, so the file handle is released even when a read throws.
                randomAccessFile.close();
            }
        } else {
            // Moving the already-complete target to the temporary path lets parseNetworkResponse's
            // rename put it back. Progress is reported as fully done.
            this.target.renameTo(this.tempFile);
            delivery.postProgress(this, contentLength, contentLength);
            return null;
        }
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final BatchTaskQueue<Void> parseNetworkResponse(NetworkResponse response) {
        if (!isCanceled()) {
            // Error 4 covers a temporary file that is unreadable or empty and a failed rename onto
            // the target.
            if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
                return BatchTaskQueue.error(new NetworkError(4, response));
            }
            if (!this.tempFile.renameTo(this.target)) {
                return BatchTaskQueue.error(new NetworkError(4, response));
            }
            return BatchTaskQueue.success(null, response);
        }
        return BatchTaskQueue.error(new NetworkError(-2, response));
    }
}
