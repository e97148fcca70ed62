/*
 * Runs one Loadable on the holder's executor and reports results on the looper behind this
 * Handler. run() loads on a worker thread, then posts message 1 for done, 2 for an IOException or
 * wrapped exception, or 3 for an Error. handleMessage turns these into completed or canceled
 * callbacks, or into error handling that picks a retry delay and reschedules through scheduleLoad.
 * Message 0 is a delayed start. holder.pendingLoad marks the active task: scheduleLoad requires it
 * to be empty, and it is cleared when a result is handled or on release. cancel and run share this
 * object's lock, so a running load can be interrupted.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfh;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzxf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

@SuppressLint("HandlerLeak")
public final class LoadTask extends Handler
        implements Runnable {
    /**
     * Counts errors for this task. It sets the retry delay and is reset to 1 when the chosen
     * action has type 1.
     */
    public int errorCount;
    /**
     * Holds the last IOException delivered. It is cleared on cancel and on each start, and copied
     * into holder.fatalError when the action type is 3.
     */
    @Nullable
    public IOException currentError;
    /**
     * Non-null only while run() is inside the loading section; it is read and written under this
     * object's lock.
     */
    @Nullable
    public Thread loadThread;
    public boolean canceled;
    /**
     * Volatile because the worker thread checks it before posting, while cancel sets it from
     * another thread.
     */
    public volatile boolean released;
    public final LoaderHolder holder;
    public final Loadable loadable;
    @Nullable
    public LoadEventListener callback;
    public final long startTimeMs;

    public final void cancel(boolean release) {
        this.released = release;
        this.currentError = null;
        // A queued message 0 means the load never started. The message is dropped, and unless
        // releasing, message 1 is posted so handleMessage reports a cancel, because canceled is
        // already true.
        if(this.hasMessages(0)) {
            this.canceled = true;
            this.removeMessages(0);
            if(!release) {
                this.sendEmptyMessage(1);
            }
        }
        else {
            // The load may be running. The flags are set and the thread is interrupted under the
            // same lock that run() uses, so either run() sees canceled before loading or this
            // block sees its thread.
            synchronized(this) {
                this.canceled = true;
                this.loadable.cancelRequested = true;
                Thread thread = this.loadThread;
                if(thread != null) {
                    thread.interrupt();
                }
            }
        }
        // On release, the cancel is reported at once with the released flag true. The callback is
        // then dropped, and every later message is ignored because released is set.
        if(release) {
            this.holder.pendingLoad = null;
            long now = SystemClock.elapsedRealtime();
            LoadEventListener listener = this.callback;
            Objects.requireNonNull(listener);
            ((LoadableCallback)listener).onLoadCanceled(this.loadable, now, now - this.startTimeMs, true);
            this.callback = null;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // After a release, any queued results are discarded.
        if(this.released) {
            return;
        }
        int what = message.what;
        // Message 0 is the delayed start posted by scheduleLoad, so pendingLoad is this task.
        if(what == 0) {
            this.currentError = null;
            LoaderHolder loaderHolder = this.holder;
            Executor executor = loaderHolder.executor;
            LoadTask pendingLoad = loaderHolder.pendingLoad;
            Objects.requireNonNull(pendingLoad);
            executor.execute(pendingLoad);
            return;
        }
        if(what == 3) {
            // An Error from the worker is rethrown on the looper thread.
            throw ((Error)message.obj);
        }
        // Every other message ends this load attempt and frees the holder's slot.
        this.holder.pendingLoad = null;
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - this.startTimeMs;
        LoadEventListener listener = this.callback;
        Objects.requireNonNull(listener);
        // A cancel takes precedence over whatever result arrived.
        if(this.canceled) {
            ((LoadableCallback)listener).onLoadCanceled(this.loadable, now, elapsed, false);
            return;
        }
        int kind = message.what;
        if(kind == 1) {
            try {
                ((LoadableCallback)listener).onLoadCompleted(this.loadable, now, elapsed);
            }
            catch(RuntimeException exception) {
                LogUtils.logWarning(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), exception);
                // An exception from the completion callback is kept as the holder's fatal error
                // instead of escaping the handler.
                this.holder.fatalError = new zzxf(exception);
            }
            return;
        }
        // Unknown codes are ignored.
        if(kind != 2) {
            return;
        }
        IOException error = (IOException)message.obj;
        this.currentError = error;
        int count = this.errorCount + 1;
        this.errorCount = count;
        Loadable currentLoadable = this.loadable;
        LoadableCallback loadableCallback = (LoadableCallback)listener;
        TransferTrackingDataSource dataSource = currentLoadable.dataSource;
        Object noData = RequestInfo.NO_DATA;
        Uri uri = dataSource.uri;
        Map headers = dataSource.responseHeaders;
        RequestInfo requestInfo = new RequestInfo(headers);
        int sdkInt = DeviceInfo.SDK_INT;
        // -9223372036854775807L marks an unset retry delay
        long retryDelay;
        computeDelay: {
            // zzbu, FileNotFoundException, zzfy and zzxf errors, and any error whose cause chain
            // has a zzfh with R 2008, get the no-retry sentinel. Otherwise the delay is
            // min((count-1)*1000, 5000): 0 ms for the first error, 2000 for the third, and 5000
            // from the sixth on.
            if(!(error instanceof zzbu) && !(error instanceof FileNotFoundException) && !(error instanceof zzfy)
                    && !(error instanceof zzxf)) {
                Throwable cause = error;
                while(true) {
                    if(cause == null) {
                        count--;
                        retryDelay = Math.min(count * 1000, 5000);
                        break computeDelay;
                    }
                    if(cause instanceof zzfh && ((zzfh)cause).R == 2008) {
                        break;
                    }
                    cause = cause.getCause();
                }
            }
            retryDelay = -9223372036854775807L;
        }
        IntLongPair action;
        chooseAction: {
            // The sentinel maps straight to NO_RETRY, and the callback's state is left alone.
            if(retryDelay == -9223372036854775807L) {
                action = LoaderHolder.NO_RETRY;
            }
            else {
                int loadErrorCount = loadableCallback.getLoadErrorCount();
                // The result is 1 when the callback's load error count has grown past
                // lastReported. It becomes the action type, and type 1 later resets errorCount.
                int hasNewErrors = loadErrorCount > loadableCallback.lastReported ? 1 : 0;
                if(!loadableCallback.ignoreErrors) {
                    SeekIndex seekIndex = loadableCallback.parcel;
                    // With no seek index or an unknown duration, a callback that allows seeking
                    // but cannot seek now defers the load. Otherwise its position, reported count
                    // and tracks are reset, and the loadable restarts from byte 0.
                    if(seekIndex == null || seekIndex.getDuration() == -9223372036854775807L) {
                        boolean allowSeek = loadableCallback.allowSeek;
                        if(allowSeek && !loadableCallback.canSeek()) {
                            loadableCallback.deferred = true;
                            action = LoaderHolder.DEFER;
                            break chooseAction;
                        }
                        loadableCallback.seekingEnabled = allowSeek;
                        loadableCallback.lastPosition = 0L;
                        loadableCallback.lastReported = 0;
                        TrackState[] tracks = loadableCallback.tracks;
                        for(TrackState track: tracks) {
                            track.setDiscarded(false);
                        }
                        currentLoadable.stats.position = 0L;
                        currentLoadable.bytesLoaded = 0L;
                        currentLoadable.needsReset = true;
                        currentLoadable.pending = false;
                    }
                    else {
                        loadableCallback.lastReported = loadErrorCount;
                    }
                }
                else {
                    loadableCallback.lastReported = loadErrorCount;
                }
                action = new IntLongPair(hasNewErrors, retryDelay);
            }
        }
        int actionType = action.first;
        // Types 0 and 1 are retries; any other type is reported as not retrying.
        boolean notRetrying = !(actionType == 0 || actionType == 1);
        RequestData requestData = loadableCallback.requestData;
        long bytesLoaded = currentLoadable.bytesLoaded;
        long durationMs = loadableCallback.durationMs;
        Objects.requireNonNull(requestData);
        // Bytes loaded and duration go through RequestData.convert before the error is reported.
        long convertedLoaded = RequestData.convert(bytesLoaded);
        long convertedDuration = RequestData.convert(durationMs);
        requestData.report(requestInfo, new ResponseInfo2(-1, null, convertedLoaded, convertedDuration), error, notRetrying);
        int resultType = action.first;
        // Type 3 stores the error as fatal and does not reschedule. Type 2 does neither.
        if(resultType == 3) {
            this.holder.fatalError = this.currentError;
            return;
        }
        if(resultType != 2) {
            if(resultType == 1) {
                this.errorCount = 1;
            }
            long delay = action.second;
            // A sentinel delay falls back to the count formula. For example, errorCount 1 gives 0,
            // so scheduleLoad runs the task at once.
            this.scheduleLoad(delay == -9223372036854775807L ? Math.min((this.errorCount - 1) * 1000, 5000) : delay);
        }
    }

    @Override
    public final void run() {
        try {
            boolean shouldLoad = false;
            // The canceled check and the publication of the thread happen in one locked block,
            // which pairs with cancel's locked block.
            synchronized(this) {
                if(!this.canceled) {
                    shouldLoad = true;
                }
                this.loadThread = Thread.currentThread();
            }
            if(shouldLoad) {
                // The trace section name is a prefix plus the loadable's simple class name.
                // endSection runs in finally so the begin and end calls stay balanced even when
                // load throws.
                String sectionName = StringTable.StringDecoder.decodeString("") + this.loadable.getClass().getSimpleName();
                int sdkInt = DeviceInfo.SDK_INT;
                Trace.beginSection(sectionName);
                try {
                    this.loadable.load();
                }
                finally {
                    Trace.endSection();
                }
            }
            synchronized(this) {
                this.loadThread = null;
                // Any interrupt left by cancel is cleared so it does not carry over to the
                // executor's next task.
                Thread.interrupted();
            }
            if(!this.released) {
                // Message 1 is posted even when canceled, and handleMessage turns it into a cancel
                // report.
                this.sendEmptyMessage(1);
            }
        }
        catch(IOException ioException) {
            if(!this.released) {
                // IOExceptions are passed through unchanged, while other exceptions and
                // OutOfMemoryError are wrapped in zzxf under message 2.
                this.obtainMessage(2, ioException).sendToTarget();
            }
        }
        catch(Exception exception) {
            if(!this.released) {
                LogUtils.logWarning(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), exception);
                this.obtainMessage(2, new zzxf(exception)).sendToTarget();
            }
        }
        catch(OutOfMemoryError outOfMemoryError) {
            if(!this.released) {
                LogUtils.logWarning(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), outOfMemoryError);
                this.obtainMessage(2, new zzxf(outOfMemoryError)).sendToTarget();
            }
        }
        catch(Error error) {
            if(!this.released) {
                LogUtils.logWarning(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), error);
                // An Error is posted as message 3 and also rethrown on the worker thread.
                this.obtainMessage(3, error).sendToTarget();
            }
            throw error;
        }
    }

    public final void scheduleLoad(long delayMs) {
        // Only one load may be pending per holder at a time.
        Assertions.checkState(this.holder.pendingLoad == null);
        LoaderHolder loaderHolder = this.holder;
        loaderHolder.pendingLoad = this;
        // A positive delay posts message 0 to start later; zero or a negative value runs the task
        // on the executor immediately.
        if(delayMs > 0L) {
            this.sendEmptyMessageDelayed(0, delayMs);
            return;
        }
        this.currentError = null;
        Executor executor = loaderHolder.executor;
        executor.execute(this);
    }

    public LoadTask(LoaderHolder holder, Looper looper, Loadable loadable, LoadEventListener callback, long startTimeMs) {
        // The looper decides which thread runs handleMessage and therefore every callback.
        super(looper);
        this.holder = holder;
        this.loadable = loadable;
        this.callback = callback;
        this.startTimeMs = startTimeMs;
    }
}
