/*
 * Removes a sent event from the cache's pending map and from the pair store. It then releases one
 * permit on the flush's semaphore in a finally block, so the waiting EventFlushTask counts the
 * event even when removal fails.
 */
package com.singular.sdk.internal;

import app.session.AppUtils;
import app.session.PairStore;

public final class EventRemoveTask implements Runnable
{
    public final EventSendTask sendTask;

    public EventRemoveTask(EventSendTask task) {
        this.sendTask = task;
    }

    @Override
    public final void run() {
        try {
            this.sendTask.flushTask.cache.pendingEvents.remove(this.sendTask.key);
            ((PairStore) this.sendTask.flushTask.cache.storage).removePair(this.sendTask.key);
        } catch (Throwable ex) {
            EventCache.logger.error(AppUtils.stackTraceToString(ex));
            this.sendTask.flushTask.cache.reportError(ex);
        } finally {
            this.sendTask.semaphore.release();
        }
    }
}
