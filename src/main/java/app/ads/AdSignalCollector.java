/*
 * Collects signals for ad requests by building lists of Callable tasks that each write into a
 * shared RequestBuilder, then running each list on one executor with a time limit. A single
 * CallbackHost is created lazily under a lock and kept in the inherited sharedConfig. When it is
 * enabled, it declares methods by name, signature and parameter types, which touch parsing and
 * stack scoring later find and invoke statically, parsing the String result into LongValueMap or
 * TraceResult. initialize records the session start once and creates the optional trackers that
 * are switched on by flags. createBuilder fills a general request, while createCollector handles a
 * click: it folds the inherited touch counters and parsed touch data into a PlaybackConfig,
 * attaches it, and then runs a click-specific task list. zzo attaches views to a visibility
 * tracker when the consent flag reads true.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzaqn;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Relies on fields inherited from TouchSignalCollector (sharedConfig, lastEvent, displayMetrics,
 * started, the touch counters, eventHistory, recentEvents, stackScore), reading them here and
 * never assigning them except for sharedConfig.
 */
public class AdSignalCollector extends TouchSignalCollector {

    /**
     * Guards only the creation of sharedConfig in getOrCreateLoader; initialize is static
     * synchronized and so holds the class monitor, which is a different lock from this one.
     */
    public static final Object lock = new Object();
    /**
     * Set to true at the end of initialize, after which later initialize calls return at once, so
     * startTimeSeconds and the trackers are set up at most once per process.
     */
    public static boolean initialized = false;

    // Session start time in seconds since epoch (captured once)
    public static long startTimeSeconds = 0;

    /**
     * Created in initialize only when sdk26Flag reads true; otherwise it stays null and
     * buildSignalList passes null into TimedRangeTask.
     */
    public static NetworkStateTracker2 contextSignals = null;
    /**
     * Created only when frameTimerFlag reads true and the host has an executor; markFrameTime and
     * buildSignalList both check it for null before use.
     */
    public static AppOpsWatcher frameTimer = null;
    /**
     * Created only when timestampFlag reads true; createBuilder and createCollector use it without
     * a null check whenever that flag reads true, so initialize must have run first with the same
     * flag value.
     */
    public static TimestampTracker touchTimes = null;

    /**
     * Passed to getOrCreateLoader on every builder call, but only the call that actually creates
     * the shared host uses it; later calls get the existing host whatever this value is.
     */
    public boolean clickTrackingEnabled = false;
    /**
     * Created lazily by zzo on the first view it receives, and handed to ViewTrackerTask on the
     * click path of collectTouchSignals; it stays null until zzo runs with the consent flag on.
     */
    public ViewVisibilityTracker2 viewTracker = null;

    /**
     * Raw map handed to ViewMetricsTask on the non-click path of collectTouchSignals; this class
     * never reads or writes its entries itself.
     */
    public final HashMap viewMap = new HashMap();

    /**
     * Copied onto each new builder as its tag, but only when non-empty; null and "" both skip the
     * tag.
     */
    public final String sessionTag;

    /**
     * Creates no CallbackHost; the shared host comes from getOrCreateLoader, called by initialize
     * or by the builder methods.
     */
    public AdSignalCollector(Context context, String sessionTag, boolean clickTrackingEnabled) {
        super(context);
        this.sessionTag = sessionTag;
        this.clickTrackingEnabled = clickTrackingEnabled;
    }

    /**
     * Parses a touch event through a method looked up on the callback host.
     *
     * @param callbackHost CallbackHost used to look up the parsing method
     * @param lastEvent    MotionEvent to parse
     * @return Parsed touch data with metrics
     * @throws zzaqn if the method is not available, the event is null or the call fails
     */
    public static LongValueMap parseTouchEvent(
            CallbackHost callbackHost,
            MotionEvent lastEvent,
            DisplayMetrics metrics) throws zzaqn {

        // The name and signature pair identifies one of the methods declared in getOrCreateLoader,
        // so the lookup only succeeds if that declaration ran on an enabled host.
        String methodName = Strings.decodeString("");
        String methodSig = Strings.decodeString("");

        Method parseMethod = callbackHost.findMethod(methodName, methodSig);
        // A missing method or a null event both throw zzaqn, so callers need only one catch to
        // skip the fields this parse would have supplied.
        if (parseMethod == null || lastEvent == null) {
            throw new zzaqn();
        }

        try {
            // Invoked with a null receiver, so the found method is treated as static; its String
            // result goes to LongValueMap, whose Long fields stay null where no value was parsed.
            String result = (String) parseMethod.invoke(null, lastEvent, metrics);
            return new LongValueMap(result);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzaqn(e);
        }
    }

    public static final void runAllTasks(List list) {
        // Does nothing until the shared host exists and has an executor, so tasks built earlier
        // are dropped and their builder keeps only the fields set before this call.
        if (sharedConfig == null) {
            return;
        }
        ExecutorService executor = sharedConfig.executor;
        if (executor == null) {
            return;
        }
        // invokeAll blocks the caller until every task completes or the timeoutFlag value in
        // milliseconds passes; tasks still running at the deadline are cancelled, so the builder
        // holds only what finished tasks wrote.
        if (!list.isEmpty()) {
            try {
                executor.invokeAll(list, zzba.zzc().e0nA(AdsConstants.timeoutFlag).longValue(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Object[] args = new Object[1];
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                args[0] = writer.toString();
                String.format(Strings.decodeString(""), args);
            }
        }
    }

    /**
     * Moves lastCheck forward only while the watcher is active; buildSignalList reports lastCheck
     * minus activeSince, so both builder methods call this first to make that duration current.
     */
    public static final void markFrameTime() {
        AppOpsWatcher appOpsWatcher = frameTimer;
        if (appOpsWatcher != null && appOpsWatcher.isActive) {
            appOpsWatcher.lastCheck = System.currentTimeMillis();
        }
    }

    /**
     * Creates the shared CallbackHost once and declares the methods it looks up later.
     */
    public static CallbackHost getOrCreateLoader(Context context, boolean clickTrackingEnabled) {
        // Fast path without the lock once the host exists; the check is repeated inside the lock
        // so two racing first callers create only one host.
        if (sharedConfig != null) {
            return sharedConfig;
        }
        synchronized (lock) {
            if (sharedConfig == null) {
                Strings.decodeString("");
                Strings.decodeString("");

                // Creates the host with the clickTrackingEnabled of whichever caller gets here
                // first.
                CallbackHost loader = CallbackHost.create(context, clickTrackingEnabled);
                // A disabled host gets no declarations but is still stored below, so later calls
                // reuse it and the task builders take their disabled branches.
                if (loader.enabled) {
                    boolean callbackEnabled;
                    // Every optional flag read here treats an IllegalStateException as false, so a
                    // failing flag lookup skips that declaration rather than aborting host
                    // creation.
                    try {
                        callbackEnabled = zzba.zzc().e0nA(AdsConstants.callbackFlag).booleanValue();
                    } catch (IllegalStateException e) {
                        callbackEnabled = false;
                    }
                    if (callbackEnabled) {
                        loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    }
                    // Parameter types must match the arguments used at invoke time; for example
                    // the MotionEvent, DisplayMetrics pairs below match parseTouchEvent and
                    // collectTouchRecord, and the StackTraceElement[] entry matches
                    // computeStackScore.
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class, Boolean.TYPE);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), MotionEvent.class, DisplayMetrics.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), MotionEvent.class, DisplayMetrics.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class, Boolean.TYPE, String.class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), StackTraceElement[].class);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), View.class, DisplayMetrics.class, Boolean.TYPE, Boolean.TYPE);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class, Boolean.TYPE);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), View.class, Activity.class, Boolean.TYPE);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Long.TYPE);
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""));
                    boolean settingsEnabled;
                    try {
                        settingsEnabled = zzba.zzc().e0nA(AdsConstants.settingsFlag).booleanValue();
                    } catch (IllegalStateException e2) {
                        settingsEnabled = false;
                    }
                    if (settingsEnabled) {
                        loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    }
                    loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Context.class);
                    boolean networkEnabled;
                    try {
                        // The SDK check comes first, so on versions below 26 the flag is never
                        // read and the NetworkCapabilities declaration is skipped.
                        networkEnabled = Build.VERSION.SDK_INT >= 26 && zzba.zzc().e0nA(AdsConstants.sdk26Flag).booleanValue();
                    } catch (IllegalStateException e3) {
                        networkEnabled = false;
                    }
                    if (networkEnabled) {
                        loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), NetworkCapabilities.class, Long.TYPE, Long.TYPE);
                    }
                    boolean listEnabled;
                    try {
                        listEnabled = zzba.zzc().e0nA(AdsConstants.listFlag).booleanValue();
                    } catch (IllegalStateException e4) {
                        listEnabled = false;
                    }
                    if (listEnabled) {
                        loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), List.class);
                    }
                    boolean timestampEnabled;
                    try {
                        timestampEnabled = zzba.zzc().e0nA(AdsConstants.timestampFlag).booleanValue();
                    } catch (IllegalStateException e5) {
                        timestampEnabled = false;
                    }
                    if (timestampEnabled) {
                        loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE);
                    } else {
                        // The view metrics method is only declared when the timestamp method is not
                        boolean viewMetricsEnabled;
                        try {
                            viewMetricsEnabled = zzba.zzc().e0nA(AdsConstants.viewMetricsFlag).booleanValue();
                        } catch (IllegalStateException e6) {
                            viewMetricsEnabled = false;
                        }
                        if (viewMetricsEnabled) {
                            loader.declareMethod(Strings.decodeString(""), Strings.decodeString(""), long[].class, Context.class, View.class);
                        }
                    }
                }
                // Stored only after every declaration has run, so the host is published with its
                // declarations already made.
                sharedConfig = loader;
            }
            return sharedConfig;
        }
    }

    /**
     * Static synchronized, so concurrent first calls cannot both set up trackers; startTimeSeconds
     * truncates milliseconds, e.g. 12,345 ms becomes 12.
     */
    public static synchronized void initialize(Context context, boolean clickTrackingEnabled) {
        if (!initialized) {
            startTimeSeconds = System.currentTimeMillis() / 1000;
            sharedConfig = getOrCreateLoader(context, clickTrackingEnabled);

            // These flag reads are not guarded, so an IllegalStateException propagates and leaves
            // initialized false, letting a later call retry the whole setup with a new start time.
            if (zzba.zzc().e0nA(AdsConstants.sdk26Flag).booleanValue()) {
                contextSignals = NetworkStateTracker2.create(context);
            }
            ExecutorService executor = sharedConfig.executor;
            // The watcher needs an executor, so a host created without one never gets a frameTimer
            // even when the flag is on.
            if (zzba.zzc().e0nA(AdsConstants.frameTimerFlag).booleanValue() && executor != null) {
                frameTimer = new AppOpsWatcher(context, executor, AppOpsWatcher.WATCHED_OPS);
            }
            if (zzba.zzc().e0nA(AdsConstants.timestampFlag).booleanValue()) {
                touchTimes = new TimestampTracker();
            }
            initialized = true;
        }
    }

    /**
     * Works like parseTouchEvent but always uses sharedConfig and the inherited displayMetrics; it
     * looks up its own name and signature pair, so it may reach a different declared method.
     */
    @Override
    public final LongValueMap collectTouchRecord(MotionEvent motionEvent) throws zzaqn {
        String methodName = Strings.decodeString("");
        String methodSig = Strings.decodeString("");
        Method parseMethod = sharedConfig.findMethod(methodName, methodSig);
        // Requires sharedConfig to be set; a null event or an undeclared method throws zzaqn,
        // which collectTouchSignals catches to skip the buffer fields.
        if (parseMethod == null || motionEvent == null) {
            throw new zzaqn();
        }
        try {
            String result = (String) parseMethod.invoke(null, motionEvent, displayMetrics);
            return new LongValueMap(result);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzaqn(e);
        }
    }

    public List buildSignalList(CallbackHost callbackHost, Context context, RequestBuilder requestBuilder) {
        // One session id is computed per list and shared by every task, so all tasks in a request
        // report under the same value.
        int hashCode = callbackHost.getSessionId();
        ArrayList arrayList = new ArrayList();
        // A disabled host gets only the fixed value 16384 written through setTimeout and an empty
        // list, so runAllTasks then skips invokeAll.
        if (!callbackHost.enabled) {
            requestBuilder.setTimeout(16384);
            return arrayList;
        }
        Strings.decodeString("");
        Strings.decodeString("");
        // Every task gets the same builder and host; invokeAll may run them in parallel, so list
        // order does not fix which task writes first.
        arrayList.add(new SignalCollector3(callbackHost, requestBuilder, hashCode, context));
        // The start time is copied when the list is built, so the task sees the value set by
        // initialize, or 0 if initialize has not run.
        long j = startTimeSeconds;
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new TimeUpdateTask(callbackHost, requestBuilder, j, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new ThreadSafeTask(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new ContextTask(callbackHost, requestBuilder, hashCode, context));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new NetworkTask(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new MemoryTask(callbackHost, requestBuilder, hashCode, context));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new IndexedTask(callbackHost, requestBuilder, hashCode, 0));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new TimestampUpdateAction(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new VersionProbeTask(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new LocaleTask(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new ClockSyncAction(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new IndexedTask(callbackHost, requestBuilder, hashCode, 1));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new SettingStateTask(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new SessionTimestampUpdater(callbackHost, requestBuilder, hashCode));
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new TrackingEnabledTask(callbackHost, requestBuilder, hashCode));
        // Requires both API level 24 or higher and sdk26Flag; otherwise no TimedRangeTask is
        // added.
        if (Build.VERSION.SDK_INT >= 24 && zzba.zzc().e0nA(AdsConstants.sdk26Flag).booleanValue()) {
            AppOpsWatcher appOpsWatcher = frameTimer;
            long pendingTime;
            long activeDuration;
            if (appOpsWatcher != null) {
                // Active duration is lastCheck minus activeSince only while active, e.g. 4,500
                // minus 1,000 gives 3,500; an inactive or absent watcher reports -1.
                activeDuration = appOpsWatcher.isActive ? appOpsWatcher.lastCheck - appOpsWatcher.activeSince : -1L;
                pendingTime = appOpsWatcher.pendingTime;
                // The pending time is consumed here and reset to -1, so each reading is reported
                // in at most one request.
                appOpsWatcher.pendingTime = -1L;
            } else {
                activeDuration = -1L;
                pendingTime = -1L;
            }
            NetworkStateTracker2 signals = contextSignals;
            Strings.decodeString("");
            Strings.decodeString("");
            arrayList.add(new TimedRangeTask(callbackHost, requestBuilder, hashCode, signals, activeDuration, pendingTime));
        }
        // ConsentCheckTask and AdIdUpdater are gated by their flags, but DeviceTask between them
        // is always added on an enabled host.
        if (zzba.zzc().e0nA(AdsConstants.settingsFlag).booleanValue()) {
            Strings.decodeString("");
            Strings.decodeString("");
            arrayList.add(new ConsentCheckTask(callbackHost, requestBuilder, hashCode));
        }
        Strings.decodeString("");
        Strings.decodeString("");
        arrayList.add(new DeviceTask(callbackHost, requestBuilder, hashCode));
        if (zzba.zzc().e0nA(AdsConstants.adIdFlag).booleanValue()) {
            Strings.decodeString("");
            Strings.decodeString("");
            arrayList.add(new AdIdUpdater(callbackHost, requestBuilder, hashCode));
        }
        return arrayList;
    }

    /**
     * Entry point for a request that is not a click; it refreshes the watcher time, rolls the
     * request timestamps, then runs the general signal list.
     */
    @Override
    public final RequestBuilder createBuilder(Context context) {
        markFrameTime();
        // Shifts the current time into previous before reading the clock, so the tracker always
        // holds the last two builder times, e.g. 5,000 then 7,000 gives previous 5,000 and current
        // 7,000.
        if (zzba.zzc().e0nA(AdsConstants.timestampFlag).booleanValue()) {
            TimestampTracker timestampTracker = touchTimes;
            timestampTracker.previousTime = timestampTracker.currentTime;
            timestampTracker.currentTime = SystemClock.uptimeMillis();
        }
        RequestBuilder builder = AdsLogEvent.newBuilder();
        if (!TextUtils.isEmpty(sessionTag)) {
            builder.setTag(sessionTag);
        }
        // Usually returns the existing host; on a first call it creates one with this instance's
        // clickTrackingEnabled.
        CallbackHost callbackHost = getOrCreateLoader(context, clickTrackingEnabled);
        // Without an executor no task list is built, and the builder returns with at most its tag.
        if (callbackHost.executor != null) {
            runAllTasks(buildSignalList(callbackHost, context, builder));
        }
        return builder;
    }

    /**
     * Fills the builder with touch data and then runs a task list; a disabled host gets only
     * ByteWriteTask, while an enabled host gets the touch fields plus the click or view task set
     * chosen by fromClick.
     */
    public final void collectTouchSignals(CallbackHost callbackHost, RequestBuilder requestBuilder, View view, Activity activity, boolean fromClick, Context context) {
        List tasks;
        if (!callbackHost.enabled) {
            // Same fixed value as the disabled branch of buildSignalList; ByteWriteTask is the
            // only task here, and it is queued even when the host has no executor, though
            // runAllTasks then does nothing.
            requestBuilder.setTimeout(16384);
            tasks = Arrays.asList(new Callable[]{new ByteWriteTask(callbackHost, requestBuilder)});
        } else {
            // Holds this instance's monitor while reading the inherited touch state and writing
            // the builder, so two calls on the same collector cannot interleave those steps.
            synchronized (this) {
                try {
                    // A failed parse jumps to the empty catch below and leaves all five event
                    // fields unset; the later steps still run.
                    LongValueMap parsed = parseTouchEvent(callbackHost, lastEvent, displayMetrics);

                    if (parsed.sessionId != null) {
                        requestBuilder.ensureMutable();
                        AdsLogEvent.setSessionId((AdsLogEvent) requestBuilder.message, parsed.sessionId);
                    }
                    if (parsed.startTime != null) {
                        requestBuilder.ensureMutable();
                        AdsLogEvent.setStartTime((AdsLogEvent) requestBuilder.message, parsed.startTime);
                    }
                    if (parsed.endTime != null) {
                        requestBuilder.ensureMutable();
                        AdsLogEvent.setEndTime((AdsLogEvent) requestBuilder.message, parsed.endTime);
                    }
                    // Duration and bytes sent are copied only when started is set, even if the
                    // parse produced them.
                    if (started) {
                        if (parsed.duration != null) {
                            requestBuilder.ensureMutable();
                            AdsLogEvent.setDuration((AdsLogEvent) requestBuilder.message, parsed.duration);
                        }
                        if (parsed.bytesSent != null) {
                            requestBuilder.ensureMutable();
                            AdsLogEvent.setBytesSent((AdsLogEvent) requestBuilder.message, parsed.bytesSent);
                        }
                    }
                } catch (zzaqn e) {
                    // Parsing failed - continue without extended data
                }

                PlaybackConfig.Builder newBuilder = PlaybackConfig.newBuilder();
                // Touch geometry is recorded only after at least one down event, and only when
                // density is non-zero, which keeps the dp conversion from running against a zero
                // density.
                if (downCount > 0) {
                    boolean hasDensity;
                    if (displayMetrics != null && displayMetrics.density != 0.0f) {
                        hasDensity = true;
                    } else {
                        hasDensity = false;
                    }
                    if (hasDensity) {
                        long dpToPx = ConversionUtils.dpToPx(totalDistance, displayMetrics);
                        newBuilder.ensureMutable();
                        PlaybackConfig.setFrameCount((PlaybackConfig) newBuilder.message, dpToPx);
                        // Each difference is converted separately; for example downRawX 110 and
                        // downX 10 give 100 before conversion.
                        long dpToPx2 = ConversionUtils.dpToPx(downRawX - downX, displayMetrics);
                        newBuilder.ensureMutable();
                        PlaybackConfig.setDurationMs((PlaybackConfig) newBuilder.message, dpToPx2);
                        long dpToPx3 = ConversionUtils.dpToPx(downRawY - downY, displayMetrics);
                        newBuilder.ensureMutable();
                        PlaybackConfig.setOffsetMs((PlaybackConfig) newBuilder.message, dpToPx3);
                        long dpToPx4 = ConversionUtils.dpToPx(downX, displayMetrics);
                        newBuilder.ensureMutable();
                        PlaybackConfig.setStartFrame((PlaybackConfig) newBuilder.message, dpToPx4);
                        long dpToPx5 = ConversionUtils.dpToPx(downY, displayMetrics);
                        newBuilder.ensureMutable();
                        PlaybackConfig.setEndFrame((PlaybackConfig) newBuilder.message, dpToPx5);
                        if (started && lastEvent != null) {
                            // Compares the raw-minus-local offset of the last event with that of
                            // the down event, e.g. down x 10, raw 110 gives -100, last x 50, raw
                            // 150 gives +100, so the sum is 0 and the field stays unset.
                            long dpToPx6 = ConversionUtils.dpToPx((downX - downRawX) + lastEvent.getRawX() - lastEvent.getX(), displayMetrics);
                            if (dpToPx6 != 0) {
                                newBuilder.ensureMutable();
                                PlaybackConfig.setTotalBytes((PlaybackConfig) newBuilder.message, dpToPx6);
                            }
                            long dpToPx7 = ConversionUtils.dpToPx((downY - downRawY) + lastEvent.getRawY() - lastEvent.getY(), displayMetrics);
                            if (dpToPx7 != 0) {
                                newBuilder.ensureMutable();
                                PlaybackConfig.setCacheBytes((PlaybackConfig) newBuilder.message, dpToPx7);
                            }
                        }
                    }
                }
                try {
                    // A null lastEvent or an undeclared method throws zzaqn, which skips all
                    // buffer and started-only fields in this block.
                    LongValueMap collected = collectTouchRecord(lastEvent);

                    Long bufferStart = collected.sessionId;
                    if (bufferStart != null) {
                        newBuilder.ensureMutable();
                        PlaybackConfig.setBufferStartMs((PlaybackConfig) newBuilder.message, bufferStart);
                    }
                    Long bufferEnd = collected.startTime;
                    if (bufferEnd != null) {
                        newBuilder.ensureMutable();
                        PlaybackConfig.setBufferEndMs((PlaybackConfig) newBuilder.message, bufferEnd);
                    }
                    Long sizeBytes = collected.endTime;
                    if (sizeBytes != null) {
                        newBuilder.ensureMutable();
                        PlaybackConfig.setSizeBytes((PlaybackConfig) newBuilder.message, sizeBytes);
                    }
                    if (started) {
                        if (collected.bytesSent != null) {
                            newBuilder.ensureMutable();
                            PlaybackConfig.setBandwidthHint((PlaybackConfig) newBuilder.message, collected.bytesSent);
                        }
                        if (collected.duration != null) {
                            newBuilder.ensureMutable();
                            PlaybackConfig.setTimeoutMs((PlaybackConfig) newBuilder.message, collected.duration);
                        }
                        if (collected.bytesReceived != null) {
                            newBuilder.ensureMutable();
                            // Maps any zero to 1 and any non-zero value to 2, e.g. 0 gives 1 and 5
                            // gives 2; setMode below uses the same mapping.
                            PlaybackConfig.setPriority((PlaybackConfig) newBuilder.message, collected.bytesReceived == 0 ? 1 : 2);
                        }
                        // Averages are computed only when there was at least one move, so dividing
                        // by moveCount never divides by zero.
                        if (moveCount > 0) {
                            Long acc;
                            boolean metricsValid = displayMetrics != null && displayMetrics.density != 0.0f;

                            if (metricsValid) {
                                // Mean area per move rounded to the nearest whole number, e.g. 250
                                // over 4 moves is 62.5, which rounds to 63.
                                acc = Math.round((double) historicalAreaSum / moveCount);
                            } else {
                                acc = null;
                            }
                            if (acc != null) {
                                newBuilder.ensureMutable();
                                PlaybackConfig.setRetryCount((PlaybackConfig) newBuilder.message, acc);
                            } else {
                                // With a zero density the retry count is cleared rather than left
                                // from a previous value.
                                newBuilder.ensureMutable();
                                PlaybackConfig.clearRetryCount((PlaybackConfig) newBuilder.message);
                            }
                            // Unlike the area average, this one is computed whatever the display
                            // metrics are.
                            long round = Math.round((double) historicalTouchSum / moveCount);

                            newBuilder.ensureMutable();
                            PlaybackConfig.setDelayMs((PlaybackConfig) newBuilder.message, round);
                        }
                        if (collected.rtt != null) {
                            newBuilder.ensureMutable();
                            PlaybackConfig.setMinSizeBytes((PlaybackConfig) newBuilder.message, collected.rtt);
                        }
                        if (collected.frameCount != null) {
                            newBuilder.ensureMutable();
                            PlaybackConfig.setMaxSizeBytes((PlaybackConfig) newBuilder.message, collected.frameCount);
                        }
                        if (collected.errorCount != null) {
                            newBuilder.ensureMutable();
                            PlaybackConfig.setMode((PlaybackConfig) newBuilder.message, collected.errorCount == 0 ? 1 : 2);
                        }
                    }
                } catch (zzaqn e) {
                    // Parsing failed - continue without extended data
                }
                // Only positive stack scores are written; zero or negative leaves the sample rate
                // unset.
                if (stackScore > 0) {
                    newBuilder.ensureMutable();
                    PlaybackConfig.setSampleRate((PlaybackConfig) newBuilder.message, stackScore);
                }
                // The playback message is built and attached even when no field was set, so a
                // request on an enabled host always carries one.
                PlaybackConfig playback = (PlaybackConfig) newBuilder.build();
                requestBuilder.ensureMutable();
                AdsLogEvent.setPlayback((AdsLogEvent) requestBuilder.message, playback);
                // Each counter is written only when positive, so zero counts leave their fields
                // unset rather than writing 0.
                if (downCount > 0) {
                    requestBuilder.ensureMutable();
                    AdsLogEvent.setDownCount((AdsLogEvent) requestBuilder.message, downCount);
                }
                if (moveCount > 0) {
                    requestBuilder.ensureMutable();
                    AdsLogEvent.setMoveCount((AdsLogEvent) requestBuilder.message, moveCount);
                }
                if (upCount > 0) {
                    requestBuilder.ensureMutable();
                    AdsLogEvent.setUpCount((AdsLogEvent) requestBuilder.message, upCount);
                }
                if (cancelCount > 0) {
                    requestBuilder.ensureMutable();
                    AdsLogEvent.setCancelCount((AdsLogEvent) requestBuilder.message, cancelCount);
                }
                try {
                    // The last history entry is excluded, e.g. 5 stored events give 4 items; with
                    // one or no events nothing is cleared or added.
                    int size = eventHistory.size() - 1;
                    if (size > 0) {
                        requestBuilder.ensureMutable();
                        // Cleared before adding so the item list holds only entries from this
                        // call.
                        AdsLogEvent.clearItems((AdsLogEvent) requestBuilder.message);
                        for (int i = 0; i < size; i++) {
                            LongValueMap historyData = parseTouchEvent(sharedConfig, (MotionEvent) eventHistory.get(i), displayMetrics);

                            PlaybackConfig.Builder builder = PlaybackConfig.newBuilder();
                            // Only the first two parsed values become an item's buffer start and
                            // end.
                            long historyStart = historyData.sessionId;
                            builder.ensureMutable();
                            PlaybackConfig.setBufferStartMs((PlaybackConfig) builder.message, historyStart);
                            long historyEnd = historyData.startTime;
                            builder.ensureMutable();
                            PlaybackConfig.setBufferEndMs((PlaybackConfig) builder.message, historyEnd);
                            PlaybackConfig item = (PlaybackConfig) builder.build();
                            requestBuilder.ensureMutable();
                            AdsLogEvent.addItem((AdsLogEvent) requestBuilder.message, item);
                        }
                    }
                } catch (zzaqn e) {
                    // Any parse failure clears every item, so the request never carries a partial
                    // history list.
                    requestBuilder.ensureMutable();
                    AdsLogEvent.clearItems((AdsLogEvent) requestBuilder.message);
                }
            }
            // The click task list is built outside the monitor; without an executor it stays empty
            // and runAllTasks receives an empty list.
            ArrayList clickTasks = new ArrayList();
            if (callbackHost.executor != null) {
                int hashCode = callbackHost.getSessionId();
                clickTasks.add(new ByteWriteTask(callbackHost, requestBuilder));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new ThreadSafeTask(callbackHost, requestBuilder, hashCode));
                long j = startTimeSeconds;
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new TimeUpdateTask(callbackHost, requestBuilder, j, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new LocaleTask(callbackHost, requestBuilder, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new TimestampUpdateAction(callbackHost, requestBuilder, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new VersionProbeTask(callbackHost, requestBuilder, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new ClockSyncAction(callbackHost, requestBuilder, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new IndexedTask(callbackHost, requestBuilder, hashCode, 0));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new IndexedTask(callbackHost, requestBuilder, hashCode, 1));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new SettingStateTask(callbackHost, requestBuilder, hashCode));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new SessionTimestampUpdater(callbackHost, requestBuilder, hashCode));
                // Captured on the calling thread before the tasks are queued, so the trace
                // reflects this call chain and not an executor thread.
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new StackTraceTask(callbackHost, requestBuilder, hashCode, stackTrace));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new ViewTask(callbackHost, requestBuilder, hashCode, view));
                Strings.decodeString("");
                Strings.decodeString("");
                clickTasks.add(new TrackingEnabledTask(callbackHost, requestBuilder, hashCode));
                if (zzba.zzc().e0nA(AdsConstants.activityViewFlag).booleanValue()) {
                    Strings.decodeString("");
                    Strings.decodeString("");
                    clickTasks.add(new ActivityViewTask(callbackHost, requestBuilder, hashCode, view, activity));
                }
                if (zzba.zzc().e0nA(AdsConstants.adIdFlag).booleanValue()) {
                    Strings.decodeString("");
                    Strings.decodeString("");
                    clickTasks.add(new AdIdUpdater(callbackHost, requestBuilder, hashCode));
                }
                // createCollector always passes true, so it adds the view tracker task; the other
                // branch adds view metrics, touch timing and recent events according to their
                // flags.
                if (fromClick) {
                    if (zzba.zzc().e0nA(AdsConstants.consentFlag).booleanValue()) {
                        // The tracker is read here and may still be null if zzo has not created it
                        // yet.
                        ViewVisibilityTracker2 tracker = viewTracker;
                        Strings.decodeString("");
                        Strings.decodeString("");
                        clickTasks.add(new ViewTrackerTask(callbackHost, requestBuilder, hashCode, tracker));
                    }
                } else {
                    // As in getOrCreateLoader, a failing flag lookup counts as false here, unlike
                    // the unguarded flag reads in the rest of this method.
                    boolean viewMetricsEnabled;
                    try {
                        viewMetricsEnabled = zzba.zzc().e0nA(AdsConstants.viewMetricsFlag).booleanValue();
                    } catch (IllegalStateException e) {
                        viewMetricsEnabled = false;
                    }
                    if (viewMetricsEnabled) {
                        HashMap views = viewMap;
                        Strings.decodeString("");
                        Strings.decodeString("");
                        clickTasks.add(new ViewMetricsTask(callbackHost, requestBuilder, hashCode, views, view, context));
                    }
                    boolean timestampEnabled;
                    try {
                        timestampEnabled = zzba.zzc().e0nA(AdsConstants.timestampFlag).booleanValue();
                    } catch (IllegalStateException e) {
                        timestampEnabled = false;
                    }
                    if (timestampEnabled) {
                        TimestampTracker tracker = touchTimes;
                        Strings.decodeString("");
                        Strings.decodeString("");
                        clickTasks.add(new TouchTimingTask(callbackHost, requestBuilder, hashCode, tracker));
                    }
                    if (zzba.zzc().e0nA(AdsConstants.listFlag).booleanValue()) {
                        RecentEventList events = recentEvents;
                        Strings.decodeString("");
                        Strings.decodeString("");
                        clickTasks.add(new RecentEventsTask(callbackHost, requestBuilder, hashCode, events));
                    }
                }
            }
            tasks = clickTasks;
        }
        // Runs whichever list was chosen; an empty list leaves the builder unchanged.
        runAllTasks(tasks);
    }

    /**
     * Finds a declared method by name and signature, invokes it statically with the trace as one
     * array argument, and returns the score parsed from its String result.
     */
    @Override
    public final long computeStackScore(StackTraceElement[] stackTraceElementArr) throws zzaqn {
        String methodName = Strings.decodeString("");
        String methodSig = Strings.decodeString("");
        Method parseMethod = sharedConfig.findMethod(methodName, methodSig);
        if (parseMethod == null || stackTraceElementArr == null) {
            throw new zzaqn();
        }
        try {
            // The cast to Object passes the array as a single argument instead of spreading its
            // elements as varargs.
            String result = (String) parseMethod.invoke(null, (Object) stackTraceElementArr);
            TraceResult parsed = new TraceResult(result);
            return parsed.score;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new zzaqn(e);
        }
    }

    /**
     * Entry point for a click; it rolls the click timestamps, then fills the builder through
     * collectTouchSignals with fromClick set to true.
     */
    @Override
    public final RequestBuilder createCollector(Context context, View view, Activity activity) {
        markFrameTime();
        if (zzba.zzc().e0nA(AdsConstants.timestampFlag).booleanValue()) {
            TimestampTracker timestampTracker = touchTimes;
            // Same two-slot roll as in createBuilder but on the click fields, so request and click
            // timings are tracked apart.
            timestampTracker.previousClickTime = timestampTracker.clickTime;
            timestampTracker.clickTime = SystemClock.uptimeMillis();
        }
        RequestBuilder builder = AdsLogEvent.newBuilder();
        if (!TextUtils.isEmpty(sessionTag)) {
            builder.setTag(sessionTag);
        }
        // Work runs on the calling thread, and this method returns only after runAllTasks finishes
        // or its timeout passes.
        collectTouchSignals(getOrCreateLoader(context, clickTrackingEnabled), builder, view, activity, true, context);
        return builder;
    }

    /**
     * Does nothing unless the consent flag reads true; otherwise it attaches the given view to the
     * shared visibility tracker.
     */
    @Override
    public final void zzo(View view) {
        if (!zzba.zzc().e0nA(AdsConstants.consentFlag).booleanValue()) {
            return;
        }
        // Created once on the first call, using the shared host's app context and handler, so
        // sharedConfig must exist by then.
        if (viewTracker == null) {
            CallbackHost callbackHost = sharedConfig;
            viewTracker = new ViewVisibilityTracker2(callbackHost.appContext, callbackHost.looperHandler);
        }
        // Every call attaches another view to the same tracker, which later click requests pass
        // into ViewTrackerTask.
        viewTracker.attachView(view);
    }

}
