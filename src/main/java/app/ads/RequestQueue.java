/*
 * Request queue with one cache dispatcher and four network dispatchers that share two priority
 * queues, a cache, a network and a delivery posting to the main thread. Requests enter through
 * add, which records them as active, stamps a sequence number, notifies listeners and puts them on
 * the cache queue. start must be called before queued requests are processed.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.measurement.StringTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    public final RequestNetwork network;
    public final RequestCache cache;
    /**
     * Source of increasing sequence numbers; the first request gets 1.
     */
    public final AtomicInteger sequenceCounter;
    public final ResponseDelivery delivery;
    public final ArrayList finishedListeners;
    /**
     * Entry point for every added request; the cache dispatcher moves requests to networkQueue
     * when they must go to the network.
     */
    public final PriorityBlockingQueue cacheQueue;
    public final ArrayList requestFinishedListeners;
    /**
     * Fixed at four slots; start fills each slot.
     */
    public final NetworkDispatcher[] networkDispatchers;
    public final HashSet activeRequests;
    public final PriorityBlockingQueue networkQueue;
    public CacheDispatcher currentDispatcher;

    public RequestQueue(RequestCache cache, RequestNetwork network) {
        // Responses are posted through a Handler on the main looper, so delivery callbacks run on
        // the UI thread.
        ResponseDelivery responseDelivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
        this.sequenceCounter = new AtomicInteger();
        this.activeRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.finishedListeners = new ArrayList();
        this.requestFinishedListeners = new ArrayList();
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = new NetworkDispatcher[4];
        this.delivery = responseDelivery;
    }

    /**
     * Restarts the worker threads: any running dispatchers are flagged to quit and interrupted
     * before replacements are created, so at most one set keeps consuming the shared queues.
     */
    public final void start() {
        CacheDispatcher dispatcher = this.currentDispatcher;
        if (dispatcher != null) {
            dispatcher.quit = true;
            dispatcher.interrupt();
        }
        NetworkDispatcher[] dispatchers = this.networkDispatchers;
        for (int i = 0; i < 4; i++) {
            NetworkDispatcher networkDispatcher = dispatchers[i];
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        // The cache dispatcher reads cacheQueue and can forward requests to networkQueue, which
        // the four network dispatchers below drain.
        CacheDispatcher newDispatcher = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.cache, this.delivery);
        this.currentDispatcher = newDispatcher;
        newDispatcher.start();
        for (int i2 = 0; i2 < 4; i2++) {
            NetworkDispatcher newNetworkDispatcher = new NetworkDispatcher(this.networkQueue, this.network, this.cache, this.delivery);
            this.networkDispatchers[i2] = newNetworkDispatcher;
            newNetworkDispatcher.start();
        }
    }

    /**
     * Returns the same request after registering it; order of steps matters, since the request
     * carries this queue and its sequence number before any dispatcher can take it from
     * cacheQueue.
     */
    public final NetworkRequest add(NetworkRequest networkRequest) {
        networkRequest.setRequestQueue(this);
        // The active set is shared with other threads, so it is changed only while holding its
        // lock.
        synchronized (this.activeRequests) {
            this.activeRequests.add(networkRequest);
        }
        // incrementAndGet keeps numbers unique across threads; a request added after another
        // receives a higher number.
        networkRequest.setSequence(this.sequenceCounter.incrementAndGet());
        networkRequest.addMarker(StringTable.StringDecoder.decodeString(""));
        // Each listener in requestFinishedListeners is invoked on every add, before the request is
        // enqueued.
        notifyFinished();
        this.cacheQueue.add(networkRequest);
        return networkRequest;
    }

    public final void notifyFinished() {
        // The list lock is held while listeners run, so a listener that adds or removes listeners
        // on another thread waits until iteration ends.
        synchronized (this.requestFinishedListeners) {
            Iterator it = this.requestFinishedListeners.iterator();
            while (it.hasNext()) {
                ((ActionCallback) it.next()).invoke();
            }
        }
    }
}
