/*
 * Runs one request through the HttpStack and turns the outcome into either a NetworkResponse or an
 * Advertisement carrying a numeric error code. Each attempt calls markStarted, then
 * performRequest, then the request's own downloadBody. downloadBody receives the shared
 * ResponseDelivery for progress and finish callbacks. A status outside 200 to 399 is turned into
 * an IOException so that it reaches the status-mapping handler. With no retry policy or a
 * non-positive retry count, a single attempt is made and every failure is thrown. Otherwise
 * attempts loop, and retry() either posts an error through the delivery and lets the loop
 * continue, or rethrows the failure.
 */
package com.mbridge.msdk.foundation.same.net.core;

import app.measurement.StringDecoder;

import android.os.SystemClock;

import com.mbridge.msdk.foundation.same.net.AllowedKeys;
import com.mbridge.msdk.foundation.same.net.BaseUtils;
import com.mbridge.msdk.foundation.same.net.JsonMerger;
import com.mbridge.msdk.foundation.same.net.ResponseDelivery;
import com.mbridge.msdk.foundation.same.net.error.Advertisement;
import com.mbridge.msdk.foundation.same.net.stack.HttpStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLProtocolException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkExecutor implements BaseUtils {
    private static final String TAG = "";
    /**
     * The same delivery instance is handed to every request's downloadBody and also receives the
     * finish and error callbacks posted from this class.
     */
    private final ResponseDelivery delivery;
    private final HttpStack stack;

    public NetworkExecutor(HttpStack stack, ResponseDelivery delivery) {
        this.stack = stack;
        this.delivery = delivery;
    }

    /**
     * Returns null for a null request. The error codes are 4 for MalformedURLException, 12 for
     * ConnectException, 3 for ConnectTimeoutException, 11 for SSLProtocolException, 10 for
     * SocketTimeoutException and 9 for UnknownHostException. A plain IOException gives 14 with no
     * response and 15 with no body. A failing status gives 6 for 4xx, 7 for 5xx and 2 for any
     * other. Cancellation gives -2.
     */
    @Override // com.mbridge.msdk.foundation.same.net.BaseUtils
    public final NetworkResponse execute(AllowedKeys<?> request) throws Advertisement {
        if (request == null) {
            return null;
        }
        // Taken once before any attempt, so the elapsed time passed to retry() is cumulative
        // across all attempts rather than per attempt.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        JsonMerger retryStrategy = request.getRetryPolicy();
        // A missing policy counts as zero retries. The count only chooses between the
        // single-attempt path and the loop; how many loop attempts actually run is decided by
        // retry().
        int retryCount = retryStrategy != null ? retryStrategy.getRetryCount() : 0;
        if (retryCount <= 0) {
            if (!request.isCanceled()) {
                GetServiceRequest response = null;
                byte[] downloadBody = null;
                try {
                    request.markStarted();
                    response = this.stack.performRequest(request);
                    int statusCode = response.getStatusCode();
                    downloadBody = request.downloadBody(response, this.delivery);
                    SystemClock.elapsedRealtime();
                    // Codes from 200 to 399 count as success, so a 302 returns normally. A 404
                    // throws here and is mapped to code 6 by the IOException handler below.
                    if (statusCode < 200 || statusCode > 399) {
                        throw new IOException();
                    }
                    return new NetworkResponse(statusCode, downloadBody, response.getHeaders());
                } catch (MalformedURLException e2) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e2.getMessage();
                    throw new Advertisement(4, (NetworkResponse) null);
                } catch (ConnectException e3) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e3.getMessage();
                    throw new Advertisement(12, (NetworkResponse) null);
                } catch (ConnectTimeoutException e4) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e4.getMessage();
                    throw new Advertisement(3, (NetworkResponse) null);
                } catch (SSLProtocolException e5) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e5.getMessage();
                    throw new Advertisement(11, (NetworkResponse) null);
                } catch (SocketTimeoutException e6) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e6.getMessage();
                    throw new Advertisement(10, (NetworkResponse) null);
                } catch (UnknownHostException e7) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e7.getMessage();
                    throw new Advertisement(9, (NetworkResponse) null);
                } catch (IOException e) {
                    SystemClock.elapsedRealtime();
                    StringDecoder.decodeString("");
                    e.getMessage();
                    // A null response means performRequest itself failed with a plain IOException,
                    // so there is no status to classify.
                    if (response == null) {
                        throw new Advertisement(14, (NetworkResponse) null);
                    }
                    int statusCode2 = response.getStatusCode();
                    // A null body also ends here, including requests whose downloadBody always
                    // returns null, such as FileDownloadRequest. For those, a failing status
                    // yields 15 rather than 6 or 7.
                    if (downloadBody == null) {
                        throw new Advertisement(15, (NetworkResponse) null);
                    }
                    // The 4xx, 5xx and other status errors carry this response, so callers can
                    // inspect the status, body and headers.
                    NetworkResponse networkResponse = new NetworkResponse(statusCode2, downloadBody, response.getHeaders());
                    if (statusCode2 >= 400 && statusCode2 <= 499) {
                        throw new Advertisement(6, networkResponse);
                    }
                    if (statusCode2 >= 500 && statusCode2 <= 599) {
                        throw new Advertisement(7, networkResponse);
                    }
                    throw new Advertisement(2, networkResponse);
                }
            }
            // Reached only when the request was cancelled before the attempt. The delivery is told
            // the request finished before the -2 error is thrown.
            request.addMarker(StringDecoder.decodeString(""));
            this.delivery.postFinish(request);
            throw new Advertisement(-2, (NetworkResponse) null);
        }
        // Each pass is a fresh attempt. The loop exits by returning a response, by an exception
        // rethrown from retry() or thrown as code 7, or when cancellation is seen at the top.
        while (!request.isCanceled()) {
            // Reset on every pass so the IOException handler only sees this attempt's response and
            // body.
            byte[] bArr = null;
            GetServiceRequest getServiceRequest = null;
            try {
                request.markStarted();
                getServiceRequest = this.stack.performRequest(request);
                int statusCode3 = getServiceRequest.getStatusCode();
                bArr = request.downloadBody(getServiceRequest, this.delivery);
                SystemClock.elapsedRealtime();
                if (statusCode3 < 200 || statusCode3 > 399) {
                    throw new IOException();
                }
                return new NetworkResponse(statusCode3, bArr, getServiceRequest.getHeaders());
            } catch (MalformedURLException e9) {
                // Time since execute began, for example 3000 ms after two failed attempts; retry()
                // compares it against the policy timeout.
                long elapsedRealtime3 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e9.getMessage();
                retry(request, new Advertisement(4, (NetworkResponse) null), elapsedRealtime3);
            } catch (ConnectException e10) {
                long elapsedRealtime4 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e10.getMessage();
                retry(request, new Advertisement(12, (NetworkResponse) null), elapsedRealtime4);
            } catch (ConnectTimeoutException e11) {
                long elapsedRealtime5 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e11.getMessage();
                retry(request, new Advertisement(3, (NetworkResponse) null), elapsedRealtime5);
            } catch (SSLProtocolException e12) {
                long elapsedRealtime6 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e12.getMessage();
                retry(request, new Advertisement(11, (NetworkResponse) null), elapsedRealtime6);
            } catch (SocketTimeoutException e13) {
                long elapsedRealtime7 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e13.getMessage();
                retry(request, new Advertisement(10, (NetworkResponse) null), elapsedRealtime7);
            } catch (UnknownHostException e14) {
                long elapsedRealtime8 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e14.getMessage();
                retry(request, new Advertisement(9, (NetworkResponse) null), elapsedRealtime8);
            } catch (IOException e8) {
                long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
                StringDecoder.decodeString("");
                e8.getMessage();
                // With no response, the failure is offered to retry() like a transport error, and
                // continue skips the status handling below.
                if (getServiceRequest == null) {
                    retry(request, new Advertisement(14, (NetworkResponse) null), elapsedRealtime2);
                    continue;
                }
                int statusCode4 = getServiceRequest.getStatusCode();
                if (bArr != null) {
                    NetworkResponse networkResponse2 = new NetworkResponse(statusCode4, bArr, getServiceRequest.getHeaders());
                    // Here 4xx and other failing statuses go to retry() rather than being thrown
                    // directly. If retry() rethrows, the error has no response attached.
                    if (statusCode4 >= 400 && statusCode4 <= 499) {
                        retry(request, new Advertisement(6, (NetworkResponse) null), elapsedRealtime2);
                    } else if (statusCode4 >= 500 && statusCode4 <= 599) {
                        // Server errors are not retried.
                        throw new Advertisement(7, networkResponse2);
                    } else {
                        retry(request, new Advertisement(2, (NetworkResponse) null), elapsedRealtime2);
                    }
                } else {
                    retry(request, new Advertisement(15, (NetworkResponse) null), elapsedRealtime2);
                }
            }
        }
        // Reached when cancellation is noticed before an attempt, including after retry() has
        // allowed another pass.
        request.addMarker(StringDecoder.decodeString(""));
        this.delivery.postFinish(request);
        throw new Advertisement(-2, (NetworkResponse) null);
    }

    /**
     * Returns, after posting an error through the delivery, only when the policy's shouldRetry
     * accepts the cause and the cumulative elapsed time is below the policy timeout; otherwise it
     * throws the cause. For example, with a 10000 ms timeout a failure at 4000 ms may retry, but
     * one at 12000 ms is thrown.
     */
    private void retry(AllowedKeys<?> request, Advertisement cause, long elapsedRealtime) throws Advertisement {
        if (request == null || cause == null) {
            // Null arguments are reported as code 4 instead of causing a NullPointerException.
            throw new Advertisement(4, (NetworkResponse) null);
        }
        long j = 0;
        boolean ne = false;
        // Any exception from the policy is swallowed and leaves ne false, so a policy that throws
        // ends retrying by rethrowing the cause.
        try {
            JsonMerger retry = request.getRetryPolicy();
            if (retry != null) {
                j = retry.getTimeout();
                if (retry.shouldRetry(cause) && elapsedRealtime < j) {
                    ne = true;
                }
            }
        } catch (Exception unused) {
        }
        if (ne) {
            this.delivery.postError(request);
            return;
        }
        throw cause;
    }
}
