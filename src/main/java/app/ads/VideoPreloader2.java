/*
 * Preloads video for an ad web view by driving an r6S_2 cache object and sending progress,
 * completion and failure through inherited report methods. waitForPreload blocks the calling
 * thread and polls the cache on this object's monitor until enough is cached, the time limit
 * passes or cancel wakes it. startPreload starts the same download but posts a DispatchRunnable
 * with no delay and returns at once. Both register with the bridge under a key derived from the
 * source URL, and both failure paths release the cache before reporting.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;

public final class VideoPreloader2 extends BasePreloader implements PlaybackListener {
    /**
     * The cache that does the downloading; the constructor stores this preloader in its O4t0Y
     * field, and release clears it.
     */
    public com.google.android.gms.internal.ads.r6S_2 cache;
    /**
     * Set by cancel under this object's monitor; waitForPreload checks it on each pass and fails
     * with an IOException once it is true.
     */
    public boolean cancelled;
    public SignalTask callback;
    /**
     * When true, waitForPreload's loop stops and returns true.
     */
    public boolean finished;
    /**
     * Reset to -1 together with startTimeMs on each startPreload; -1 is below any real byte count.
     */
    public long lastCachedBytes;
    public long startTimeMs;
    /**
     * Remembered so that cancel can report a failure for the URL being preloaded.
     */
    public String sourceUrl;

    /**
     * Builds the cache from the bridge's context, the given player and the bridge currently held
     * by bridgeReference.
     */
    public VideoPreloader2(AdWebViewBridge adWebViewBridge, MediaPlayer1 mediaPlayer1) {
        super(adWebViewBridge);
        Context context = adWebViewBridge.getContext();
        com.google.android.gms.internal.ads.r6S_2 r6s_2 = new com.google.android.gms.internal.ads.r6S_2(context, mediaPlayer1, (AdWebViewBridge) this.bridgeReference.get());
        AdLog.zzi(Strings.Decoder.decodeString(""));
        this.cache = r6s_2;
        r6s_2.O4t0Y = this;
    }

    /**
     * Wraps the error category passed as str and combines it with the exception's canonical class
     * name and message into one text for failure reports.
     */
    public static String buildErrorMessage(String str, Exception exc) {
        String canonicalName = exc.getClass().getCanonicalName();
        String message = exc.getMessage();
        return LogStringHelper.appendFormatted("", Utils2.TextBuilder.wrap(str), canonicalName, "", message);
    }

    /**
     * Builds the fixed prefix followed by the decimal value of AdUtils.hashString, so the same URL
     * always maps to the same key for registration and reports.
     */
    public static final String cacheKey(String str) {
        String valueOf = String.valueOf(AdUtils.hashString(str));
        return Strings.Decoder.decodeString("").concat(valueOf);
    }

    /**
     * Marks the preload cancelled and calls notify while holding the monitor. This wakes a
     * waitForPreload thread blocked in wait, so it sees the flag at once instead of after the poll
     * interval. The failure report is sent outside the lock, and only when a source URL was
     * recorded.
     */
    @Override // app.ads.PlaybackListener
    public final void cancel() {
        synchronized (this) {
            this.cancelled = true;
            notify();
            release();
        }
        String str = this.sourceUrl;
        if (str != null) {
            String cacheKey = cacheKey(str);
            reportFailure(this.sourceUrl, cacheKey, Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""));
        }
    }

    /**
     * This handler neither sets cancelled nor releases the cache; it only logs and records the
     * exception.
     */
    @Override // app.ads.PlaybackListener
    public final void onDecoderError(String str, Exception exc) {
        AdLog.zzk(Strings.Decoder.decodeString(""), exc);
        String decodeString = Strings.Decoder.decodeString("");
        zzt.zzo().recordException(exc, decodeString);
    }

    @Override // app.ads.PlaybackListener
    public final void onError(Exception exc) {
        AdLog.zzk(Strings.Decoder.decodeString(""), exc);
        String decodeString = Strings.Decoder.decodeString("");
        zzt.zzo().recordException(exc, decodeString);
    }

    /**
     * The value is multiplied by 1000 in long arithmetic, so 30 is stored as 30000 and large
     * inputs cannot overflow an int. Like the three setters that follow, it writes under the
     * settings object's lock.
     */
    @Override // app.ads.PlaybackListener
    public final void setBufferWindowMs(int i) {
        BufferSettings settings = this.cache.PGV8;
        synchronized (settings) {
            settings.bufferWindowMs = i * 1000L;
        }
    }

    @Override // app.ads.PlaybackListener
    public final void setInitialBufferMs(int i) {
        BufferSettings settings = this.cache.PGV8;
        synchronized (settings) {
            settings.initialBufferMs = i * 1000L;
        }
    }

    @Override // app.ads.PlaybackListener
    public final void setMaxBufferMs(int i) {
        BufferSettings settings = this.cache.PGV8;
        synchronized (settings) {
            settings.maxBufferMs = i * 1000L;
        }
    }

    @Override // app.ads.PlaybackListener
    public final void setMinBufferMs(int i) {
        BufferSettings settings = this.cache.PGV8;
        synchronized (settings) {
            settings.minBufferMs = i * 1000L;
        }
    }

    // Blocks until the media is cached far enough, the timeout passes or preloading is cancelled.
    @Override // app.ads.PlaybackListener
    public final boolean waitForPreload(String str, String[] strArr) {
        // sourceUrl is stored first so that cancel can report against this URL even if setup
        // fails. errorType starts as a general category, and each specific failure below
        // overwrites it just before throwing, so the catch block reports the cause that occurred.
        this.sourceUrl = str;
        String errorType = Strings.Decoder.decodeString("");
        String cacheKey = cacheKey(str);
        try {
            Uri[] uriArr = new Uri[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                uriArr[i] = Uri.parse(strArr[i]);
            }
            // Starts caching every parsed URI with the inherited preload options; an exception
            // from here lands in the catch with the general category.
            this.cache.YHBGR(uriArr, this.preloadOptions);
            AdWebViewBridge adWebViewBridge = (AdWebViewBridge) this.bridgeReference.get();
            if (adWebViewBridge != null) {
                adWebViewBridge.registerPreloader(cacheKey, this);
            }
            Clocks.Clock clock = zzt.zzB();
            long startTime = clock.now();
            LongFlag waitFlag = AdFlags.PRELOAD_WAIT_MS;
            // Flag values are read once per call: the poll interval in milliseconds, the timeout
            // in seconds (a flag of 60 gives 60000 ms), the count threshold for an early return,
            // and whether progress reports include extra cache statistics.
            long waitMs = (Long) zzba.zzc().get(waitFlag);
            LongFlag timeoutFlag = AdFlags.PRELOAD_TIMEOUT_SECONDS;
            long timeoutMs = (Long) zzba.zzc().get(timeoutFlag) * 1000L;
            IntFlag minCountFlag = AdFlags.PRELOAD_MIN_COUNT;
            long minCount = ((Integer) zzba.zzc().get(minCountFlag)).intValue();
            BooleanFlag statsFlag = AdFlags.PRELOAD_DETAILED_STATS;
            boolean detailedStats = (Boolean) zzba.zzc().get(statsFlag);
            // Starting at -1 makes the first non-negative cached count differ, so the first pass
            // with a known size always reports progress.
            long lastBytes = -1L;
            while (true) {
                synchronized (this) {
                    // This is checked first on every pass, so a stalled download still ends once
                    // the elapsed time exceeds the timeout.
                    if (clock.now() - startTime > timeoutMs) {
                        errorType = Strings.Decoder.decodeString("");
                        throw new IOException(Strings.Decoder.decodeString("") + timeoutMs + Strings.Decoder.decodeString(""));
                    }
                    if (this.cancelled) {
                        errorType = Strings.Decoder.decodeString("");
                        throw new IOException(Strings.Decoder.decodeString(""));
                    }
                    // Once finished is set, the synchronized block is left and the method returns
                    // true without further checks.
                    if (!this.finished) {
                        // If the cache reports false here, the preload fails even before any size
                        // is known.
                        if (!this.cache.qZ()) {
                            errorType = Strings.Decoder.decodeString("");
                            throw new IOException(Strings.Decoder.decodeString(""));
                        }
                        long totalBytes = this.cache.niN4();
                        String pendingKey;
                        // A total of zero or less means the size is not known yet, so the loop
                        // only waits and polls again.
                        if (totalBytes > 0L) {
                            long cachedBytes = this.cache.niN4.getCachedBytes();
                            // Progress is reported only when the cached count changes, which
                            // avoids repeated reports while the download stalls. When
                            // detailedStats is off, the three extra values are sent as -1.
                            if (cachedBytes != lastBytes) {
                                boolean z = cachedBytes > 0L;
                                long detailValue;
                                if (detailedStats) {
                                    detailValue = this.cache.PBo();
                                } else {
                                    detailValue = -1L;
                                }
                                reportProgress(str, cacheKey, cachedBytes, totalBytes, z, detailValue, detailedStats ? this.cache.tq() : -1L,
                                        detailedStats ? this.cache.fgbCS() : -1L, MediaPlayer2.isPlaybackActive(), MediaPlayer2.getActivePlayerCount());
                                lastBytes = cachedBytes;
                            }
                            // A fully cached file completes the preload. Otherwise the call can
                            // still succeed early once the cache's qkg counter reaches the minimum
                            // count flag and at least one byte is cached; with a minimum of 3 and
                            // qkg at 3, one cached byte is enough.
                            if (cachedBytes >= totalBytes) {
                                reportComplete(str, cacheKey, totalBytes);
                                return true;
                            }
                            pendingKey = cacheKey;
                            if (this.cache.qkg >= minCount && cachedBytes > 0L) {
                                return true;
                            }
                        } else {
                            pendingKey = cacheKey;
                        }
                        try {
                            // Waits on this object's monitor for up to waitMs. Cancel's notify
                            // ends the wait early, and the next pass then fails on the cancelled
                            // flag.
                            wait(waitMs);
                        } catch (InterruptedException e) {
                            cacheKey = pendingKey;
                            // An interrupt is turned into an IOException and handled like the
                            // other failures.
                            errorType = Strings.Decoder.decodeString("");
                            throw new IOException(Strings.Decoder.decodeString(""));
                        }
                        continue;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // Every failure is logged with the URL and recorded, and release runs before the
            // failure report, so the cache is detached before false is returned.
            String message = e.getMessage();
            AdLog.zzj(Strings.Decoder.decodeString("") + str + Strings.Decoder.decodeString("") + message);
            String decodeString = Strings.Decoder.decodeString("");
            zzt.zzo().recordException(e, decodeString);
            release();
            reportFailure(str, cacheKey, errorType, buildErrorMessage(errorType, e));
            return false;
        }
    }

    /**
     * The bridge is looked up on the calling thread, and the notification runs on the rdQ_2.oz
     * executor; if the bridge is gone, nothing is sent.
     */
    @Override // app.ads.PlaybackListener
    public final void onPlayStateChanged(boolean z, long j) {
        AdWebViewBridge adWebViewBridge = (AdWebViewBridge) this.bridgeReference.get();
        if (adWebViewBridge != null) {
            com.google.android.gms.internal.ads.rdQ_2.oz.execute(() -> adWebViewBridge.notifyPlaybackState(z, j));
        }
    }

    /**
     * A single URL serves as both the source URL and the only candidate URI.
     */
    @Override // app.ads.PlaybackListener
    public final boolean preload(String str) {
        return waitForPreload(str, new String[]{str});
    }

    /**
     * Non-blocking counterpart of waitForPreload: it performs the same start-up and registration,
     * stores the callback, resets startTimeMs and lastCachedBytes, posts a DispatchRunnable with
     * zero delay and returns true at once. Errors during start-up follow the same
     * release-then-report path.
     */
    @Override // app.ads.PlaybackListener
    public final boolean startPreload(String str, String[] strArr, SignalTask SignalTask) {
        this.sourceUrl = str;
        this.callback = SignalTask;
        String cacheKey = cacheKey(str);
        try {
            Uri[] uriArr = new Uri[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                uriArr[i] = Uri.parse(strArr[i]);
            }
            this.cache.YHBGR(uriArr, this.preloadOptions);
            AdWebViewBridge adWehViewBridgeCallback = (AdWebViewBridge) this.bridgeReference.get();
            if (adWehViewBridgeCallback != null) {
                adWehViewBridgeCallback.registerPreloader(cacheKey, this);
            }
            this.startTimeMs = zzt.zzB().now();
            this.lastCachedBytes = -1L;
            zzs.zza.postDelayed(new DispatchRunnable(this, 1), 0L);
            return true;
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.Decoder.decodeString(""));
            sb.append(str);
            sb.append(Strings.Decoder.decodeString(""));
            sb.append(message);
            AdLog.zzj(sb.toString());
            String str2 = Strings.Decoder.decodeString("");
            zzt.zzo().recordException(e, str2);
            release();
            reportFailure(str, cacheKey, Strings.Decoder.decodeString(""), buildErrorMessage(Strings.Decoder.decodeString(""), e));
            return false;
        }
    }

    /**
     * Detaches this preloader from the cache first, then calls dwlT2. Cancel and the failure paths
     * of both preload methods rely on it, and a null cache is skipped.
     */
    @Override // app.ads.PlaybackListener
    public final void release() {
        com.google.android.gms.internal.ads.r6S_2 r6s_2 = this.cache;
        if (r6s_2 != null) {
            r6s_2.O4t0Y = null;
            r6s_2.dwlT2();
        }
    }

    @Override // app.ads.PlaybackListener
    public final void onComplete() {
        AdLog.zzj(Strings.Decoder.decodeString(""));
    }

    @Override // app.ads.PlaybackListener
    public final void onProgress(int i) {
    }

    @Override // app.ads.PlaybackListener
    public final void onVideoSizeChanged(int i, int i2) {
    }
}
