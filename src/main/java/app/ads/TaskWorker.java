/*
 * Background worker thread that takes network requests from a blocking queue one at a time. It
 * fetches each one, parses it, caches the parsed value when there is one, and posts the result or
 * error through the responder. Stage 3 is marked when work begins, and stage 4 is marked in a
 * finally block on every path. The thread stops only when an interrupt arrives after quit has been
 * set.
 */
package app.ads;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzakx;

import java.util.concurrent.BlockingQueue;

public final class TaskWorker extends Thread {
    public final BlockingQueue queue;
    public final SignalSource fetcher;
    public final AdEventMarker cache;
    public final TaskCallback responder;
    public volatile boolean quit = false;

    public final void processNext() throws InterruptedException {
        // Blocks until a request is available. An interrupt here reaches run() before any stage is
        // marked.
        NetworkRequest request = (NetworkRequest) this.queue.take();
        SystemClock.elapsedRealtime();
        request.markStage(3);
        try {
            request.addMarker(Text.Strings.decode(""));
            request.prepare();
            // Tagging the thread before the fetch attributes this request's socket traffic to its
            // tag.
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
            NetworkResponse networkResponse = this.fetcher.perform(request);
            request.addMarker(Text.Strings.decode(""));
            // Parsing and delivery are skipped only when both hold. For example, a not-modified
            // response for a request that is already done goes to finish and release instead.
            if (!networkResponse.notModified || !request.isDone()) {
                ResultHolder2 result = request.parseResponse(networkResponse);
                request.addMarker(Text.Strings.decode(""));
                // Only a non-null parsed value is cached, under the request's cache key.
                if (result.valueType != null) {
                    ((CacheStore) this.cache).put(request.getCacheKey(), result.valueType);
                    request.addMarker(Text.Strings.decode(""));
                }
                // The request is marked delivered before posting, and onResponse runs after the
                // post.
                request.markDelivered();
                this.responder.postTask(request, result, null);
                request.onResponse(result);
                return;
            }
            request.finish(Text.Strings.decode(""));
            request.release();
        } catch (zzakx e) {
            SystemClock.elapsedRealtime();
            // A zzakx error is posted as is, while any other exception is logged and wrapped
            // first.
            this.responder.postLoad(request, e);
            request.release();
        } catch (Exception ex) {
            DateLogger.log(Text.Strings.decode(""), ex.toString());
            zzakx error = new zzakx(ex);
            SystemClock.elapsedRealtime();
            this.responder.postLoad(request, error);
            request.release();
        } finally {
            // This also runs after the early return on success.
            request.markStage(4);
        }
    }

    @Override
    public final void run() {
        // 10 is THREAD_PRIORITY_BACKGROUND.
        android.os.Process.setThreadPriority(10);
        while (true) {
            try {
                processNext();
            } catch (InterruptedException e) {
                if (this.quit) {
                    // The interrupt status is restored before exiting, so the caller can still see
                    // it.
                    Thread.currentThread().interrupt();
                    return;
                }
                // An interrupt without quit is only logged, and the loop keeps taking requests.
                DateLogger.log(Text.Strings.decode(""));
            }
        }
    }

    public TaskWorker(BlockingQueue blockingQueue, SignalSource signalSource, AdEventMarker adEventMarker, TaskCallback taskCallback) {
        this.queue = blockingQueue;
        this.fetcher = signalSource;
        this.cache = adEventMarker;
        this.responder = taskCallback;
    }

}
