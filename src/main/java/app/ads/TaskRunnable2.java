/*
 * A single Runnable type that performs one of several small jobs chosen by kind, casting payload
 * to the type that job needs. Kind 0 runs one-time lazy initialization, 1 disconnects a
 * connection, 2 signals video completion, 3 sends a URL report, 4 sets a state, and any other
 * value cancels a batch. A payload of the wrong type for its kind fails with ClassCastException.
 */
package app.ads;

import android.os.Binder;

import com.google.android.gms.ads.internal.zzt;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable2(Object payload, int i) {
        this.kind = i;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                LazyInit lazyInit = (LazyInit) this.payload;
                // Double-checked: the unlocked check skips the lock once ready is set, and the
                // second check under GATE stops two threads from both initializing.
                if (lazyInit.ready == null) {
                    synchronized (LazyInit.GATE) {
                        if (lazyInit.ready == null) {
                            boolean enabled;
                            try {
                                enabled = ((Boolean) AdFlags.INIT_ENABLED.get()).booleanValue();
                            } catch (IllegalStateException e) {
                                enabled = false;
                            }
                            boolean ready = false;
                            if (enabled) {
                                try {
                                    LazyInit.instance = LazyInitKt.create(lazyInit.config.context, Strings.Strings.decodeString(""));
                                    ready = true;
                                } catch (Throwable e) {
                                    // a failed initialization leaves the flag false
                                }
                            }
                            // ready ends up non-null whether initialization succeeded, failed or
                            // was disabled, so later runs skip this block, and GATE is opened in
                            // every case.
                            lazyInit.ready = ready;
                            LazyInit.GATE.open();
                        }
                    }
                }
                return;
            }
            case 1: {
                ParcelableSignalFetcher taskRunnable = (ParcelableSignalFetcher) this.payload;
                if(taskRunnable.connection != null) {
                    taskRunnable.connection.disconnect();
                    // Binder.flushPendingCommands pushes any binder commands queued on this thread
                    // to the kernel driver after the disconnect.
                    Binder.flushPendingCommands();
                }
                return;
            }
            case 2: {
                VideoPlayerView videoView = (VideoPlayerView) this.payload;
                NonNullMarker videoListener = videoView.eventListener;
                // A null listener means no one is notified; a non-null listener must be an
                // AdVideoContainer for the cast to succeed.
                if(videoListener != null) {
                    ((AdVideoContainer)videoListener).onVideoCompleted();
                }
                return;
            }
            case 3: {
                String str = (String) this.payload;
                int adsDefaultValue = AdWebViewClient.DEFAULT_VALUE;
                UrlReporter gMADebugController = zzt.zzo().xQ();
                // Keys in blockedKeys are never reported.
                if(!gMADebugController.blockedKeys.contains(str)) {
                    // LinkedHashMap keeps insertion order, so the session id entry comes before
                    // the key entry when merged with pendingParams.
                    AbstractMap urlParams = new LinkedHashMap<>();
                    String debugView = gMADebugController.sessionId;
                    urlParams.put(Strings.Strings.decodeString(""), debugView);
                    urlParams.put(Strings.Strings.decodeString(""), str);
                    gMADebugController.sendUrl(gMADebugController.mergeParams(gMADebugController.pendingParams, urlParams), null);
                }
                return;
            }
            case 4:
                ((StateHolder) this.payload).setState(5);
                return;
            default: {
                BatchMarker batch = (BatchMarker) this.payload;
                // Every item is cancelled with true; its listener and data are cleared only when a
                // listener is still set.
                for(LoadableItem c : batch.items) {
                    c.cancel(true);
                    if(c.listener != null) {
                        c.listener = null;
                        c.data = null;
                    }
                }
                // The holder's callback and target are cleared last, after all items are
                // cancelled.
                ItemHolder holder = (ItemHolder) batch.holder;
                if(holder.callback != null) {
                    holder.callback = null;
                }

                holder.target = null;
                return;
            }
        }
    }
}
