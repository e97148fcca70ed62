/*
 * Sends one pending event through the SDK held by the session listener and reports the outcome
 * back to the flush. On success it queues an EventRemoveTask on the flush's shared executor, which
 * deletes the event and releases the permit. On failure, including an IOException, it releases the
 * permit itself and leaves the event pending for a later flush.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;
import app.session.AppUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

public final class EventSendTask implements Runnable
{
    public final EventFlushTask flushTask;
    public final BaseApi api;
    public final String key;
    public final ExecutorService service;
    public final Semaphore semaphore;

    public EventSendTask(EventFlushTask task, BaseApi api, String key, ExecutorService service, Semaphore semaphore) {
        this.flushTask = task;
        this.api = api;
        this.key = key;
        this.service = service;
        this.semaphore = semaphore;
    }

    @Override
    public final void run() {
        // The cache's callbacks must be a SessionListenerImpl, because its owner supplies the SDK
        // used for sending.
        SessionListenerImpl listener = (SessionListenerImpl) this.flushTask.cache.callbacks;
        Objects.requireNonNull(listener);
        boolean success = false;
        try {
            success = this.api.send(listener.owner.sdk);
        } catch (IOException ex) {
            Singular.LOG.error(AppUtils.stackTraceToString(ex));
        }
        if (success) {
            EventCache.logger.debug(StringDecoder.decode("") + this.key
                                    + StringDecoder.decode(""));
            this.service.execute(new EventRemoveTask(this));
        } else {
            EventCache.logger.debug(StringDecoder.decode("") + this.key
                                    + StringDecoder.decode(""));
            this.semaphore.release();
        }
    }
}
