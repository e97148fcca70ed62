/*
 * Binds BatchQueue to ApiRequest and supplies a queue name; batching, thresholds and requeue
 * behaviour all come from the base class.
 */
package com.bytedance.sdk.component.request.queue;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;

import java.util.Queue;

public class RequestQueueF extends BatchQueue<ApiRequest> {
    public RequestQueueF(RetryPolicy reportConfig, Queue<String> queue) {
        super(reportConfig, queue, StringDecoder.decodeString(""));
    }
}
