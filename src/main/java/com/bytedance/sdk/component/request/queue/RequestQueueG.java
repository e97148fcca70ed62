/*
 * Concrete BatchQueue for ApiRequest items, forwarding the retry policy and tag queue and naming
 * itself for its ReportFlusher messages.
 */
package com.bytedance.sdk.component.request.queue;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;

import java.util.Queue;

public class RequestQueueG extends BatchQueue<ApiRequest> {
    public RequestQueueG(RetryPolicy reportConfig, Queue<String> queue) {
        super(reportConfig, queue, StringDecoder.decodeString(""));
    }
}
