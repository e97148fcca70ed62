/*
 * Streams a response body into a temporary file and then moves that file onto the target path.
 * downloadBody fills the temp file and posts progress through the delivery. parseNetworkResponse,
 * run afterwards, checks cancellation and that the temp file is readable and non-empty, then
 * renames it. If the target already has the expected length, downloadBody skips the read and
 * renames the target to the temp path, so the same parse step restores it.
 */
package com.mbridge.msdk.foundation.same.net.request;

import app.measurement.StringDecoder;
import strings.StringConcat;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.AllowedKeys;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.ResponseDelivery;
import com.mbridge.msdk.foundation.same.net.core.GetServiceRequest;
import com.mbridge.msdk.foundation.same.net.core.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.error.Advertisement;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class FileDownloadRequest extends AllowedKeys<Void> {
    private static final String TAG = "";
    private File targetFile;
    private File tempFile;

    public FileDownloadRequest(File file, String str) {
        super(0, str);
        this.targetFile = file;
        // The temp path is built from the target path through StringConcat.
        this.tempFile = new File(StringConcat.concat("", new StringBuilder().append(file)));
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final NetResponse<Void> parseNetworkResponse(NetworkResponse networkResponse) {
        // Checked first, so a partial temp file left by a cancelled download is never renamed onto
        // the target.
        if (isCanceled()) {
            return NetResponse.error(new Advertisement(-2, networkResponse));
        }
        // A zero-length temp file is rejected because nothing was written to it.
        if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
            return NetResponse.error(new Advertisement(4, networkResponse));
        } else if (this.tempFile.renameTo(this.targetFile)) {
            return NetResponse.success(null, networkResponse);
        } else {
            return NetResponse.error(new Advertisement(4, networkResponse));
        }
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final byte[] downloadBody(GetServiceRequest getServiceRequest, ResponseDelivery responseDelivery) throws IOException {
        long j;
        String headerValue = HeaderUtils.getHeaderValue(getServiceRequest.getHeaders(), StringDecoder.decodeString(""));
        long j2 = 0;
        // A missing or empty header leaves the expected total at 0. A non-numeric value makes
        // Long.valueOf throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(headerValue)) {
            j = Long.valueOf(headerValue).longValue();
        } else {
            j = 0;
        }
        if (j <= 0) {
            LogUtils.i(TAG, StringDecoder.decodeString(""));
        }
        InputStream inputStream = null;
        // This shortcut needs a known total: when j is 0 the check fails, so an existing file is
        // downloaded again.
        if (j > 0 && this.targetFile.length() == j) {
            // The file is already complete; move it to the temp path, parsing renames it back.
            this.targetFile.renameTo(this.tempFile);
            responseDelivery.postProgress(this, j, j);
            return null;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(this.tempFile.getAbsolutePath(), StringDecoder.decodeString(""));
        // Truncating discards any earlier partial content, so every download restarts from byte 0
        // instead of resuming.
        randomAccessFile.setLength(0L);
        try {
            inputStream = getServiceRequest.getContent();
            // When HeaderUtils.isEmptyHeader reports true for these headers, the stream is decoded
            // as gzip. The instanceof check keeps an existing GZIPInputStream from being wrapped
            // twice.
            if (HeaderUtils.isEmptyHeader(getServiceRequest.getHeaders()) && !(inputStream instanceof GZIPInputStream)) {
                inputStream = new GZIPInputStream(inputStream);
            }
            byte[] bArr = new byte[6144];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                randomAccessFile.write(bArr, 0, read);
                j2 += read;
                // Progress reports the running total against j. For example, reads of 6144 and
                // then 3856 bytes post 6144 and then 10000, while j stays 0 if the header was
                // absent.
                responseDelivery.postProgress(this, j, j2);
                if (isCanceled()) {
                    // Only a cancelled download is reported as finished here.
                    responseDelivery.postFinish(this);
                    break;
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtils.e(TAG, e2.getMessage());
                }
            }
            randomAccessFile.close();
            throw th;
        }
        try {
            inputStream.close();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        randomAccessFile.close();
        // The result is null because the bytes live in the temp file, so the NetworkResponse built
        // by the executor carries no data.
        return null;
    }

    @Override // com.mbridge.msdk.foundation.same.net.AllowedKeys
    public final int getPriority() {
        // Every file download request reports this same constant priority.
        return 1;
    }
}
