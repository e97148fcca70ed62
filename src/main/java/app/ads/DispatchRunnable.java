/*
 * Packs several unrelated tasks into one Runnable, chosen by the integer type. target is the
 * object acted on and arg is its input. Type 0 queues a network request and 1 scans a view tree
 * for text and queues the visitor. Type 2 propagates a cancellation, 3 applies accumulated
 * playback updates to a player state, and 4 hands a TaskCompletionSource to arg. Types 5 to 7
 * send, upload or reset measurement data, and any other type builds and starts an AppMeasurement's
 * components. Each case casts target and arg, so a caller that pairs a type with the wrong objects
 * gets a ClassCastException when run() executes.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.analytics2.ResultCallback;
import app.measurement.Action;
import app.measurement.AlarmScheduler;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementEventManager;
import app.measurement.CachedLongPref;
import app.measurement.ConfigCache;
import app.measurement.ConfigReader;
import app.measurement.ConfigResolver;
import app.measurement.ConnectivityReceiver;
import app.measurement.EmptyTaskHandler;
import app.measurement.EventRecord2;
import app.measurement.IMeasurementService;
import app.measurement.MeasurementServiceClient;
import app.measurement.MeasurementStore;
import app.measurement.ParcelableRequestData;
import app.measurement.ParcelableValue;
import app.measurement.PrefsStore;
import app.measurement.ServiceCallTask;
import app.measurement.Strings;
import app.measurement.VersionChecker;
import app.rpc.Preconditions;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target, arg;

        /**
         * Stores arg and target as given. The four-argument constructor below stores its first
         * argument as arg and its second as target.
         */
        public DispatchRunnable(Object target, Object arg, int type) {
            this.type = type;
            this.target = target;
            this.arg = arg;
        }

    // The type selects which of the bundled tasks runs.
    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    ((RequestDispatcher) target).queue.put((NetworkRequest) arg);
                } catch (InterruptedException unused) {
                    // An interrupted put leaves the request unqueued. Re-setting the interrupt
                    // flag lets code further up the thread still observe the interrupt.
                    Thread.currentThread().interrupt();
                }
                break;
            case 1:
                ForegroundViewPoller viewPoller = (ForegroundViewPoller) target;
        View rootView = (View) arg;
        Objects.requireNonNull(viewPoller);
        try {
            // A fresh visitor per run, configured from the poller's limits. Its counts are read
            // only after traversal.
            ViewTextVisitor viewTextVisitor = new ViewTextVisitor(viewPoller.viewCountLimit, viewPoller.depthLimit, viewPoller.timeoutMs, viewPoller.retryCount, viewPoller.minTextLength, viewPoller.maxDepth,
                viewPoller.textLimit, viewPoller.enabledFlagTwo);

            ActivityTracker activityTracker = zzt.zzb();
            Context context = null;
            // The application is read under the tracker's lock. Without a tracker, context stays
            // null and the tag check below is skipped.
            synchronized (activityTracker.lock) {
                LifecycleMonitor tracker = activityTracker.tracker;
                if (tracker != null) {
                    context = tracker.application;
                }
            }

            if (context != null && !TextUtils.isEmpty(viewPoller.flagValue)) {
                Resources resources = context.getResources();
                ConfigKey flagId = AdSettingsKt.viewTagIdName;

                // The resource id is looked up by a name taken from config. If the root view's tag
                // under that id equals flagValue, the whole tree is skipped.
                int id = resources.getIdentifier((String) zzba.zzc().get(flagId), Strings.decode(""), context.getPackageName());
                String tag = (String)rootView.getTag(id);
                if (tag != null && tag.equals(viewPoller.flagValue)) {
                    return;
                }
            }

            ViewCounts traverseViews = viewPoller.traverseViews(rootView, viewTextVisitor);
            // Called before charCount is read below.
            viewTextVisitor.complete();
            if (traverseViews.viewCount == 0 && traverseViews.textViewCount == 0) {
                return;
            }

            // A visitor with no text views is queued only if it has characters and no equal item
            // is already queued; a visitor with text views is added without the duplicate check.
            if (traverseViews.textViewCount == 0) {
                if (viewTextVisitor.charCount == 0) {
                    return;
                }
                // Skip visitors that are already queued.
                VisitorQueue queue = viewPoller.stateHolder;
                synchronized (queue.lock) {
                    if (queue.items.contains(viewTextVisitor)) {
                        return;
                    }
                }
            }
            viewPoller.stateHolder.add(viewTextVisitor);
            return;
        } catch (Exception e) {
            // Failures are logged and reported instead of thrown, so the executing thread keeps
            // running.
            AdLog.zzh(Strings.decode(""), e);
            String source = Strings.decode("");
            zzt.zzo().reportException(e, source);
        }
                break;
            case 2:
                SettableFuture settableFuture = (SettableFuture) arg;
                Future future = (Future) target;
                // Passing true lets the running task be interrupted when the SettableFuture was
                // cancelled first.
                if (settableFuture.isCancelled()) {
                    future.cancel(true);
                }
                break;
            case 3:
                final com.google.android.gms.internal.ads.fJ_2 playerState = (com.google.android.gms.internal.ads.fJ_2) arg;
                BitAccumulator accumulator = (BitAccumulator) target;
                boolean changed = true;
                // The compound assignment writes the reduced count back to PGV8 and into pending.
                // For example, PGV8 3 with acknowledged 1 leaves both at 2. The updates below run
                // only once this reaches 0.
                int pending = playerState.PGV8 -= accumulator.acknowledged;
                // hasData copies size into Faw5v and sets jb; isComplete copies count into luJu.
                if (accumulator.hasData) {
                    playerState.Faw5v = accumulator.size;
                    playerState.jb = true;
                }
                if (accumulator.isComplete) {
                    playerState.luJu = accumulator.count;
                }
                if (pending == 0) {
                    Timeline timeline = accumulator.playbackInfo.e0nA;
                    // When the old timeline had content and the new one is empty, a is set to -1
                    // and Gl to 0.
                    if (!playerState.XnSD3.e0nA.isEmpty() && timeline.isEmpty()) {
                        playerState.a = -1;
                        playerState.Gl = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List<Timeline> asList = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // Each holder in r6S receives the child timeline at the same index, so
                        // both lists must be the same size or checkState fails.
                        Assertions.checkState(asList.size() == playerState.r6S.size());
                        int i4 = 0;
                        while (i4 < asList.size()) {
                            ((MediaSourceHolder) playerState.r6S.get(i4)).timeline = asList.get(i4);
                            i4++;
                        }
                    }

                    // Starts at Long.MIN_VALUE + 1 and keeps that value whenever no position is
                    // taken below.
                    long j = -9223372036854775807L;
                    if (playerState.jb) {
                        // changed becomes false only when both the period id and the position
                        // match the current state.
                        if (accumulator.playbackInfo.xQ.equals(playerState.XnSD3.xQ) && accumulator.playbackInfo.IiKaXw == playerState.XnSD3.F) {
                            changed = false;
                        }
                        if (changed) {
                            // For a non-empty timeline and a non-ad period, ZM7k also receives the
                            // timeline, period id and position; otherwise only the position is
                            // taken.
                            if (!timeline.isEmpty() && !accumulator.playbackInfo.xQ.isAd()) {
                                com.google.android.gms.internal.ads.Qp_2 mediaPeriodHolder = accumulator.playbackInfo;
                                MediaPeriodId periodId = mediaPeriodHolder.xQ;
                                j = mediaPeriodHolder.IiKaXw;
                                playerState.ZM7k(timeline, periodId, j);
                            } else {
                                j = accumulator.playbackInfo.IiKaXw;
                            }
                        }
                    } else {
                        j = -9223372036854775807L;
                        changed = false;
                    }
                    // jb is cleared before PBo so the next batch starts with no pending flag.
                    playerState.jb = false;
                    playerState.PBo(accumulator.playbackInfo, 1, playerState.luJu, false, changed, playerState.Faw5v, j, -1);
                }
                break;
            case 4:
                ((com.google.android.gms.internal.appset.e0nA) arg).xQ((TaskCompletionSource) target);
                break;
            case 5:
                AppMeasurementEventManager appMeasurementEventManager = (AppMeasurementEventManager) target;
        Bundle bundle = (Bundle) arg;
        // Must run on the worker thread after initialization. A null bundle or an empty first
        // string makes Preconditions throw.
        appMeasurementEventManager.checkOnWorkerThread();
        appMeasurementEventManager.checkInitialized();
        Preconditions.checkNotNull(bundle);
        String string = bundle.getString(Strings.decode(""));
        Preconditions.checkNotEmpty(string);
        // While measurement is disabled, only an info line is logged and nothing is sent.
        if (!appMeasurementEventManager.measurement.isEnabled()) {
            appMeasurementEventManager.measurement.logger().info.log(Strings.decode(""));
        } else {
            ParcelableValue value = new ParcelableValue(string, 0L, null, "");
            EventRecord2 event;
            try {
                // If buildEvent rejects the bundle values with IllegalArgumentException, the case
                // ends without sending anything.
                event = appMeasurementEventManager.measurement.eventUtils().buildEvent(bundle.getString(Strings.decode("")), bundle.getString(Strings.decode("")), bundle.getBundle(Strings.decode("")), "", bundle.getLong(Strings.decode("")), true);
            } catch (IllegalArgumentException e2) {
                // ignore
                break;
            }

            // Request fields are taken from the bundle under decoded keys, alongside the value and
            // the built event.
            ParcelableRequestData requestData = new ParcelableRequestData(bundle.getString(Strings.decode("")), "",
                value,
                bundle.getLong(Strings.decode("")),
                bundle.getBoolean(Strings.decode("")),
                bundle.getString(Strings.decode("")), null,
                bundle.getLong(Strings.decode("")), null,
                bundle.getLong(Strings.decode("")), event);

            appMeasurementEventManager.measurement.serviceClient().sendRequestData(requestData);
        }
                break;
            case 6:
                MeasurementServiceClient client = ((AppMeasurementDynamiteService) target).R.serviceClient();
                ResultCallback callback = (ResultCallback) arg;
                client.checkOnWorkerThread();
                client.checkInitialized();
                // Upload params are built with false. ServiceCallTask carries them and the
                // callback, and runWhenConnected runs it once the service client is connected.
                Action actions = client.buildUploadParams(false);
                client.runWhenConnected(new ServiceCallTask(client, actions, callback));
                break;
            case 7:
                MeasurementServiceClient serviceClient = (MeasurementServiceClient) target;
        IMeasurementService IMeasurementService = serviceClient.service;
        // Without a connected service, only a warning is logged and no data is reset.
        if (IMeasurementService == null) {
            serviceClient.measurement.logger().warning.log(Strings.decode(""));
        } else {
            try {
                Preconditions.checkNotNull((Action) arg);
                // Remote reset first, then the local store is cleared, pending bundles are
                // uploaded and the upload clock is reset. A RemoteException skips any remaining
                // steps.
                IMeasurementService.resetData((Action) arg);
                ((MeasurementServiceClient)target).measurement.localStore().clear();
                ((MeasurementServiceClient)target).uploadPendingBundles(IMeasurementService, null, (Action) arg);
                ((MeasurementServiceClient)target).resetUploadClock();
            } catch (RemoteException e3) {
                serviceClient.measurement.logger().warning.log(Strings.decode(""), e3);
            }
        }
                break;
            default:
                AppMeasurement measurement = (AppMeasurement) target;
                // Must run on the scheduler thread. Each component is constructed, initialized and
                // stored on measurement in this order, and configReader reads values from the
                // config cache, which must be non-null.
                measurement.scheduler().assertOnThread();
                measurement.versionChecker = new VersionChecker(measurement);
                MeasurementStore element = new MeasurementStore(measurement);
                element.initialize();
                measurement.store = element;
                ConfigReader configReader = measurement.configReader();
                ConfigCache configCache = measurement.config;
                Preconditions.checkNotNull(configCache);
                configReader.valueReader = configCache;
                PrefsStore prefsStore = new PrefsStore(measurement);
                prefsStore.initialize();
                measurement.prefs = prefsStore;
                ConfigResolver element3 = new ConfigResolver(measurement);
                element3.initialize();
                measurement.resolver = element3;
                EmptyTaskHandler element4 = new EmptyTaskHandler(measurement);
                element4.initialize();
                measurement.taskHandler = element4;
                AlarmScheduler element5 = new AlarmScheduler(measurement);
                element5.initialize();
                measurement.alarmScheduler = element5;
                measurement.connectivityReceiver = new ConnectivityReceiver(measurement);
                // A count mismatch only logs a warning; initialized is still set to true.
                if (measurement.componentCount != measurement.initializedCount) {
                    measurement.logger().warning.log(Strings.decode(""), measurement.componentCount, measurement.initializedCount);
                }
                measurement.initialized = true;
                AppMeasurement measurement2 = (AppMeasurement) target;
                measurement2.scheduler().assertOnThread();
                MeasurementStore store = measurement2.store;
                AppMeasurement.checkComponent(store);
                store.prepare();
                // The first run time is recorded only while it is still 0, so later runs keep the
                // original value.
                CachedLongPref firstRun = measurement2.prefs.firstRunTime;
                if (firstRun.getValue() == 0) {
                    // The cast requires the clock to be a WallClock, but the time itself comes
                    // straight from System.currentTimeMillis.
                    Objects.requireNonNull((ContextHolder.WallClock) measurement2.clock());
                    firstRun.setValue(System.currentTimeMillis());
                }
                measurement2.onInitialized();
                break;
        }
    }

    // Same as the main constructor, but takes target and argument in swapped order.
    public DispatchRunnable(Object obj, Object obj2, int i, FormatHelper.LogUtils logUtils) {
        this.type = i;
        this.arg = obj;
        this.target = obj2;
    }
}
