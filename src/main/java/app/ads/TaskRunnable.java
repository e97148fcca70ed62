/*
 * Runnable that carries out one of four jobs chosen by type, casting target and payload to
 * whatever that job expects. The jobs are: stopping an ad lifecycle, forwarding a video URL event,
 * completing a task with ad info, and dispatching a session event once a lock is free.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import app.measurement.StringTable;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int type;

    public TaskRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any type other than 0, 1 or 2 takes the default branch, so its casts throw
        // ClassCastException if the objects are of other types.
        switch (this.type) {
            case 0:
                AdLifecycle deviceId = (AdLifecycle) this.payload;
                deviceId.setListener(StringTable.StringDecoder.decodeString(""), AdsConstants.DEFAULT_LISTENER);
                // setListener runs first, so the default listener is in place when stop runs.
                deviceId.stop();
                return;
            case 1:
                VideoPlayerView playerView = (VideoPlayerView) this.target;
                String url = (String) this.payload;
                NonNullMarker eventListener = playerView.eventListener;
                // Without a listener on the view, the URL is dropped and nothing is sent.
                if (eventListener != null) {
                    StringTable.StringDecoder.decodeString("");
                    AdVideoContainer container = (AdVideoContainer) eventListener;
                    String[] params = {StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), url};
                    container.sendEvent(StringTable.StringDecoder.decodeString(""), params);
                    return;
                }
                return;
            case 2:
                Context context = (Context) this.target;
                // The task completes with whatever AdInfoFactory.create returns; if that call
                // throws, setResult is never reached and the exception leaves run.
                String name = StringTable.StringDecoder.decodeString("");
                ((TaskCompletionSource) this.payload).setResult(AdInfoFactory.create(context, name));
                return;
            default:
                AdRequestHolder requestHolder = (AdRequestHolder) this.target;
                SyncLock syncLock = (SyncLock) this.payload;
                Objects.requireNonNull(requestHolder);
                // Waits until no other thread holds the lock.
                synchronized (syncLock) {}
                AdSessionHolder value = (AdSessionHolder) requestHolder.marker;
                int i = ObjectUtils.FLAGS;
                AdEventDispatcher rxEvent = (AdEventDispatcher) value.sessionState.dispatcher;
                ContextHolder newState = rxEvent.createHolder();
                // The same new holder is passed both to dispatch and to the executor provider,
                // along with the lock, under event code 1020.
                rxEvent.dispatch(newState, 1020, new ExecutorProvider2(newState, syncLock, 8, null));
                Objects.requireNonNull(value.sessionState);
                Objects.requireNonNull(value.sessionState);
                return;
        }
    }
}
