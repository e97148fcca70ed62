/*
 * Queues work for a remote measurement service, binds to that service when no interface is held,
 * and forwards locally stored events, user properties and request bundles to it. Callers hand a
 * runnable to runWhenConnected, which runs it at once while an interface is held, or else queues
 * it, arms a 60-second timer and starts a connection; runPendingTasks later runs the queue and
 * cancels that timer. checkPlayServices decides once per instance, partly from a stored
 * preference, whether to connect through a client object or by binding an explicit intent.
 * buildUploadParams gathers app, session and identity settings into the RequestParcel sent with
 * service calls, and uploadPendingBundles reads the local database in batches of 100 and
 * dispatches each item by type. Most entry points begin with checkNotMainThread.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.apiutil.VersionSource;
import app.rpc.Checks;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceUploader extends SingleUseOperation {
    /**
     * Cached result of checkPlayServices; null means not yet computed, and no method in this class
     * clears it once set.
     */
    public volatile Boolean serviceAvailable;
    /**
     * The bound remote interface; isServiceBound treats any non-null value as connected, and
     * onServiceDisconnected and unbindService set it back to null.
     */
    public IMeasurementService service;
    /**
     * Runnables waiting for a connection, in arrival order; runWhenConnected refuses new entries
     * once 1000 are queued, and runPendingTasks runs and clears them all.
     */
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * Its offset is set to the current elapsed-realtime reading by resetUploadClock.
     */
    public final Tracker clock;
    /**
     * Holds the connecting flag and the client for the client-based path, and is also the
     * connection object passed to intent binding and unbinding.
     */
    public final ServiceConnectionHandler connection;
    /**
     * Scheduled by resetUploadClock with a delay read from a flag.
     */
    public final LogAndSetTask reconnector;
    /**
     * Armed for 60 seconds whenever a task is queued while unbound, and cancelled once the queue
     * has been run.
     */
    public final SessionEndTask uploadScheduler;

    /**
     * Each helper receives this instance as its owner, which is how the connection handler calls
     * back into checkNotMainThread and appContext here.
     */
    public ServiceUploader(AppContext appContext) {
        super(appContext);
        this.clock = new Tracker(appContext.clock);
        this.connection = new ServiceConnectionHandler(this);
        this.reconnector = new LogAndSetTask(this, appContext);
        this.uploadScheduler = new SessionEndTask(this, appContext);
    }

    /**
     * Static so a connection callback can report loss of the service. It acts only when an
     * interface is held: it drops it, logs the component name and starts a new connection at once;
     * a repeated call with the interface already null does nothing.
     */
    public static void onServiceDisconnected(ServiceUploader uploader, ComponentName name) {
        uploader.checkNotMainThread();
        if (uploader.service != null) {
            uploader.service = null;
            uploader.appContext.getLogger().info.logValue(StringDecoder.decodeString(""), name);
            uploader.checkNotMainThread();
            uploader.connectService();
        }
    }

    /**
     * Stores the bundle locally as record type 2, the type uploadPendingBundles later parses as
     * ParcelableRequestData, then routes a copy through runWhenConnected. The queued flag tells
     * DeferredTask whether a stored copy exists. Marshalled data over 131072 bytes is never
     * stored: a 140000-byte bundle skips storage and DeferredTask receives queued false.
     */
    public final void uploadEventBundle(ParcelableRequestData sessionEnd) {
        checkNotMainThread();
        requireDone();
        AppContext ctx = this.appContext;
        Objects.requireNonNull(ctx);
        EventDatabase userHelper = ctx.getUserHelper();
        byte[] marshalled = userHelper.appContext.getAnalyticsHelper().marshall(sessionEnd);
        boolean queued;
        if (marshalled.length > 131072) {
            userHelper.appContext.getLogger().debug.log(StringDecoder.decodeString(""));
            queued = false;
        } else {
            queued = userHelper.storeEvent(2, marshalled);
        }
        ParcelableRequestData sessionEndCopy = new ParcelableRequestData(sessionEnd);
        // true lets buildUploadParams include the session string when its time window allows.
        RequestParcel requestData = buildUploadParams(true);
        runWhenConnected(new DeferredTask(this, requestData, queued, sessionEndCopy));
    }

    /**
     * Runs each queued task in order; a RuntimeException from one is logged and the rest still
     * run. The whole list is cleared afterwards, so a failed task is not retried, and the timer
     * armed by runWhenConnected is cancelled.
     */
    public final void runPendingTasks() {
        checkNotMainThread();
        AppContext ctx = this.appContext;
        ctx.getLogger().info.logValue(StringDecoder.decodeString(""), this.pendingTasks.size());
        for (Runnable runnable : (ArrayList<Runnable>) this.pendingTasks) {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                this.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e);
            }
        }
        this.pendingTasks.clear();
        this.uploadScheduler.cancel();
    }

    /**
     * Params are built with false, so no session string is included; the caller's reference goes
     * to TaskRunnable, which runs now if bound or is queued otherwise.
     */
    public final void requestAppInstanceId(AtomicReference atomicReference) {
        checkNotMainThread();
        requireDone();
        runWhenConnected(new ServiceTasks.TaskRunnable(this, atomicReference, buildUploadParams(false)));
    }

    /**
     * Takes the current elapsed-realtime reading as the tracker's new offset, then schedules the
     * reconnector after the flag-configured delay.
     */
    public final void resetUploadClock() {
        checkNotMainThread();
        Tracker tracker = this.clock;
        tracker.offset = tracker.source.elapsedRealtime();
        DelayedTask delayedTask = this.reconnector;
        AppContext ctx = this.appContext;
        Objects.requireNonNull(ctx);
        delayedTask.schedule((Long) FlagKeys.RECONNECT_DELAY_MILLIS.get(null));
    }

    /**
     * Tears down both connection paths: a client that is connected or still connecting is
     * disconnected and dropped, then the intent binding is released.
     */
    public final void unbindService() {
        checkNotMainThread();
        requireDone();
        ServiceConnectionHandler serviceConnectionHandler = this.connection;
        if (serviceConnectionHandler.service != null && (serviceConnectionHandler.service.isConnected() || serviceConnectionHandler.service.isConnecting())) {
            serviceConnectionHandler.service.disconnect();
        }
        serviceConnectionHandler.service = null;
        // Exceptions of these two kinds from unbinding are ignored so that the service field is
        // still cleared below.
        try {
            AppContext appContext = this.appContext;
            ServiceRegistry.BindingTracker.getInstance().unbind(appContext.context, this.connection);
        } catch (IllegalStateException | IllegalArgumentException e) {
        }
        this.service = null;
    }

    public final boolean isServiceBound() {
        checkNotMainThread();
        requireDone();
        return this.service != null;
    }

    /**
     * Runs the task at once when an interface is held. Otherwise the task is queued, the timer
     * armed and a connection started. At 1000 queued tasks a new one is logged and dropped, so the
     * 1001st task arriving while disconnected never runs.
     */
    public final void runWhenConnected(Runnable runnable) throws IllegalStateException {
        checkNotMainThread();
        if (isServiceBound()) {
            runnable.run();
            return;
        }
        int size = this.pendingTasks.size();
        AppContext ctx = this.appContext;
        Objects.requireNonNull(ctx);
        if (size >= 1000L) {
            this.appContext.getLogger().error.log(StringDecoder.decodeString(""));
            return;
        }
        this.pendingTasks.add(runnable);
        this.uploadScheduler.schedule(60000L);
        connectService();
    }

    /**
     * Picks the connection path from checkPlayServices. When the service is usable, a client is
     * created on the main looper and told to connect, unless one is already connecting or
     * connected. Otherwise, unless analytics is disabled, an explicit intent to a component in
     * this app's own package is bound, but only after the package manager confirms a matching
     * service exists. The handler's connecting flag, read and set under its lock, keeps either
     * path from starting twice.
     */
    public final void connectService() {
        checkNotMainThread();
        requireDone();
        if (isServiceBound()) {
            return;
        }
        if (checkPlayServices()) {
            ServiceConnectionHandler serviceConnectionHandler = this.connection;
            serviceConnectionHandler.owner.checkNotMainThread();
            Context context = serviceConnectionHandler.owner.appContext.context;
            synchronized (serviceConnectionHandler) {
                // An attempt is already pending, so nothing new starts.
                if (serviceConnectionHandler.connecting) {
                    serviceConnectionHandler.owner.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                } else if (serviceConnectionHandler.service == null || (!serviceConnectionHandler.service.isConnecting() && !serviceConnectionHandler.service.isConnected())) {
                    // A fresh client is built only when none exists or the old one is neither
                    // connecting nor connected.
                    serviceConnectionHandler.service = new ServiceClient(context, Looper.getMainLooper(), serviceConnectionHandler, serviceConnectionHandler);
                    serviceConnectionHandler.owner.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                    // Set before connecting so a second caller entering this block sees the
                    // attempt in progress.
                    serviceConnectionHandler.connecting = true;
                    Checks.Preconditions.checkNotNull(serviceConnectionHandler.service);
                    serviceConnectionHandler.service.checkAvailabilityAndConnect();
                } else {
                    serviceConnectionHandler.owner.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                }
            }
        } else if (!this.appContext.analytics.isDisabled()) {
            AppContext ctx = this.appContext;
            Objects.requireNonNull(ctx);
            List<ResolveInfo> queryIntentServices = ctx.context.getPackageManager().queryIntentServices(new Intent().setClassName(this.appContext.context, StringDecoder.decodeString("")), 65536);
            // Nothing resolvable means binding cannot succeed, so the method logs and returns
            // without setting the connecting flag.
            if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                this.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                return;
            }
            Intent intent = new Intent(StringDecoder.decodeString(""));
            Context context2 = this.appContext.context;
            AppContext ctx2 = this.appContext;
            Objects.requireNonNull(ctx2);
            intent.setComponent(new ComponentName(context2, StringDecoder.decodeString("")));
            ServiceConnectionHandler serviceConnectionHandler2 = this.connection;
            serviceConnectionHandler2.owner.checkNotMainThread();
            Context context3 = serviceConnectionHandler2.owner.appContext.context;
            ServiceRegistry.BindingTracker instance2 = ServiceRegistry.BindingTracker.getInstance();
            synchronized (serviceConnectionHandler2) {
                if (serviceConnectionHandler2.connecting) {
                    serviceConnectionHandler2.owner.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                    return;
                }
                serviceConnectionHandler2.owner.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                // Set before bind so concurrent callers take the early return above.
                serviceConnectionHandler2.connecting = true;
                instance2.bind(context3, intent, serviceConnectionHandler2.owner.connection, 129);
            }
        }
    }

    /**
     * When the service path is usable, compares the recorded apk version with a flag-supplied
     * minimum; when it is not, the version never blocks and the answer is true.
     */
    public final boolean isVersionSupported() {
        checkNotMainThread();
        requireDone();
        if (checkPlayServices()) {
            long apkVersion = this.appContext.getAnalyticsHelper().getApkVersion();
            return apkVersion >= ((Integer) FlagKeys.MIN_SERVICE_VERSION.get(null)).intValue();
        }
        return true;
    }

    /**
     * Drains the local store in passes of up to 100 rows and forwards each parsed item to the
     * service with the same request parameters. A pass yielding exactly 100 items triggers
     * another, up to 1001 passes; item is appended only on a pass with fewer than 100, so it
     * follows all stored data. For example, 250 stored rows give passes of 100, 100 and 50 with
     * item after the last 50; exactly 200 rows give a third, empty pass that sends item alone.
     */
    public final void uploadPendingBundles(IMeasurementService service, BundleItem.AbstractParcelable item, RequestParcel requestData) {
        List list;
        try {
            checkNotMainThread();
            requireDone();
            assertInitialized();
            AppContext ctx = this.appContext;
            Objects.requireNonNull(ctx);
            int batchSize = 100;
            // Keep draining stored bundles while full batches come back.
            for (int i2 = 0; i2 < 1001 && batchSize == 100; i2++) {
                ArrayList arrayList = new ArrayList();
                EventDatabase userHelper = this.appContext.getUserHelper();
                userHelper.checkNotMainThread();
                // A disabled database yields null, which sets the batch size to 0 and ends
                // draining after this pass.
                if (userHelper.databaseDisabled) {
                    list = null;
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    // No database file means nothing is stored: an empty batch, not an error.
                    if (!userHelper.databaseFileExists()) {
                        list = arrayList2;
                    } else {
                        list = null;
                        readAttempts:
                        {
                            int i3 = 5;
                            // Up to five attempts; a locked database backs off a little longer each time.
                            for (int i4 = 0; i4 < 5; i4++) {
                                SQLiteDatabase sQLiteDatabase = null;
                                Cursor cursor = null;
                                try {
                                    sQLiteDatabase = userHelper.openDatabase();
                                    // A null database disables the store and leaves list null for
                                    // this pass.
                                    if (sQLiteDatabase == null) {
                                        userHelper.databaseDisabled = true;
                                        break readAttempts;
                                    }
                                    // The read and the delete below run in one transaction, so
                                    // they commit together.
                                    sQLiteDatabase.beginTransaction();
                                    String decodeString = StringDecoder.decodeString("");
                                    Cursor query = null;
                                    long j;
                                    try {
                                        query = sQLiteDatabase.query(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, StringDecoder.decodeString(""), new String[]{decodeString}, null, null, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                        // An empty result gives -1, which leaves the second query
                                        // without a selection.
                                        if (query.moveToFirst()) {
                                            j = query.getLong(0);
                                        } else {
                                            j = -1L;
                                        }
                                    } catch (Throwable th) {
                                        if (query != null) {
                                            query.close();
                                        }
                                        throw th;
                                    }
                                    query.close();
                                    String decodeString2;
                                    String[] strArr2;
                                    if (j != -1L) {
                                        decodeString2 = StringDecoder.decodeString("");
                                        strArr2 = new String[]{String.valueOf(j)};
                                    } else {
                                        decodeString2 = null;
                                        strArr2 = null;
                                    }
                                    String[] strArr = {StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
                                    // At most 100 rows are read per pass, matching the batch size
                                    // the outer loop tests.
                                    cursor = sQLiteDatabase.query(StringDecoder.decodeString(""), strArr, decodeString2, strArr2, null, null, StringDecoder.decodeString(""), Integer.toString(100));
                                    // Holds the id of the last row read and is the delete
                                    // argument; it stays -1 when the query returns no rows.
                                    long j2 = -1L;
                                    while (cursor.moveToNext()) {
                                        j2 = cursor.getLong(0);
                                        int i5 = cursor.getInt(1);
                                        byte[] blob = cursor.getBlob(2);
                                        // Types 0, 1 and 2 map to event, user property and
                                        // request-data parcels; type 3 is only logged as a warning
                                        // and any other value as an error, so neither is
                                        // forwarded.
                                        if (i5 == 0) {
                                            Parcel obtain = Parcel.obtain();
                                            EventParcel createFromParcel = null;
                                            try {
                                                // The blob is unmarshalled into a fresh Parcel and
                                                // rewound before parsing; a parse failure logs and
                                                // skips that row, and the Parcel is recycled either
                                                // way.
                                                obtain.unmarshall(blob, 0, blob.length);
                                                obtain.setDataPosition(0);
                                                createFromParcel = EventParcel.CREATOR.createFromParcel(obtain);
                                            } catch (SafeParcelReader.ParseException e) {
                                                userHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                                            } finally {
                                                obtain.recycle();
                                            }
                                            if (createFromParcel != null) {
                                                arrayList2.add(createFromParcel);
                                            }
                                        } else if (i5 == 1) {
                                            Parcel obtain2 = Parcel.obtain();
                                            UserPropertyParcel createFromParcel2 = null;
                                            try {
                                                obtain2.unmarshall(blob, 0, blob.length);
                                                obtain2.setDataPosition(0);
                                                createFromParcel2 = UserPropertyParcel.CREATOR.createFromParcel(obtain2);
                                            } catch (SafeParcelReader.ParseException e2) {
                                                userHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                                            } finally {
                                                obtain2.recycle();
                                            }
                                            if (createFromParcel2 != null) {
                                                arrayList2.add(createFromParcel2);
                                            }
                                        } else if (i5 == 2) {
                                            Parcel obtain3 = Parcel.obtain();
                                            ParcelableRequestData createFromParcel3 = null;
                                            try {
                                                obtain3.unmarshall(blob, 0, blob.length);
                                                obtain3.setDataPosition(0);
                                                createFromParcel3 = ParcelableRequestData.CREATOR.createFromParcel(obtain3);
                                            } catch (SafeParcelReader.ParseException e3) {
                                                userHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                                            } finally {
                                                obtain3.recycle();
                                            }
                                            if (createFromParcel3 != null) {
                                                arrayList2.add(createFromParcel3);
                                            }
                                        } else if (i5 == 3) {
                                            userHelper.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                                        } else {
                                            userHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                                        }
                                    }
                                    String[] strArr3 = new String[1];
                                    strArr3[0] = Long.toString(j2);
                                    // Logs when fewer rows are deleted than items were parsed; the
                                    // transaction still commits.
                                    if (sQLiteDatabase.delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), strArr3) < arrayList2.size()) {
                                        userHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                                    }
                                    sQLiteDatabase.setTransactionSuccessful();
                                    sQLiteDatabase.endTransaction();
                                } catch (SQLiteFullException e4) {
                                    userHelper.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e4);
                                    userHelper.databaseDisabled = true;
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (sQLiteDatabase != null) {
                                        sQLiteDatabase.close();
                                    }
                                    continue;
                                } catch (SQLiteDatabaseLockedException e6) {
                                    // The sleep grows by 20 ms per locked attempt: 5, 25, 45, 65,
                                    // then 85 ms over five attempts.
                                    SystemClock.sleep(i3);
                                    i3 += 20;
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (sQLiteDatabase != null) {
                                        sQLiteDatabase.close();
                                    }
                                    continue;
                                } catch (SQLiteException e7) {
                                    // Any other SQLite error ends an open transaction, disables
                                    // the store and moves to the next attempt.
                                    if (sQLiteDatabase != null && sQLiteDatabase.inTransaction()) {
                                        sQLiteDatabase.endTransaction();
                                    }
                                    userHelper.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e7);
                                    userHelper.databaseDisabled = true;
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (sQLiteDatabase != null) {
                                        sQLiteDatabase.close();
                                    }
                                    continue;
                                } catch (Throwable th3) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (sQLiteDatabase != null) {
                                        sQLiteDatabase.close();
                                    }
                                    throw th3;
                                }
                                cursor.close();
                                sQLiteDatabase.close();
                                // On success the parsed items become this pass's list and no
                                // further attempts are made.
                                list = arrayList2;
                                break readAttempts;
                            }
                            // Reached only after five attempts without success; list stays null
                            // and draining ends.
                            userHelper.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                        }
                    }
                }
                if (list != null) {
                    arrayList.addAll(list);
                    // The count is of parsed items, not rows, so a pass of 100 rows containing one
                    // unreadable or type-3 row returns 99 and ends the loop even if more rows
                    // remain.
                    batchSize = list.size();
                } else {
                    batchSize = 0;
                }
                if (item != null && batchSize < 100) {
                    arrayList.add(item);
                }
                int size = arrayList.size();
                // Dispatch by concrete type; a RemoteException is logged per item and the next
                // item still goes out.
                for (int i6 = 0; i6 < size; i6++) {
                    BundleItem.AbstractParcelable abstractParcelable = (BundleItem.AbstractParcelable) arrayList.get(i6);
                    if (abstractParcelable instanceof EventParcel) {
                        try {
                            service.registerEvent((EventParcel) abstractParcelable, requestData);
                        } catch (RemoteException e8) {
                            this.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e8);
                        }
                    } else if (abstractParcelable instanceof UserPropertyParcel) {
                        try {
                            service.setConsent((UserPropertyParcel) abstractParcelable, requestData);
                        } catch (RemoteException e9) {
                            this.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e9);
                        }
                    } else if (abstractParcelable instanceof ParcelableRequestData) {
                        try {
                            service.registerListener((ParcelableRequestData) abstractParcelable, requestData);
                        } catch (RemoteException e10) {
                            this.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e10);
                        }
                    } else {
                        this.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                    }
                }
            }
        } catch (Throwable th4) {
            // Rethrows the original throwable unchanged, checked or not, without wrapping it.
            throw rethrow(th4);
        }
    }

    /**
     * Decides whether the client-based connection path can be used and caches the answer in
     * serviceAvailable. A stored true preference short-circuits to true. Otherwise an app-store
     * flag of 1 means usable; else the availability code decides, and the outcome is written back
     * to preferences only for codes that allow storing.
     */
    public final boolean checkPlayServices() {
        checkNotMainThread();
        requireDone();
        if (this.serviceAvailable == null) {
            checkNotMainThread();
            requireDone();
            StorageContext measurementHelper = this.appContext.getMeasurementHelper();
            measurementHelper.checkNotMainThread();
            boolean contains = measurementHelper.getPreferences().contains(StringDecoder.decodeString(""));
            // z: whether the service can be used, z2: whether that result gets stored
            boolean z = false;
            // Null when the preference is absent, otherwise its stored value.
            Boolean valueOf = !contains ? null : Boolean.valueOf(measurementHelper.getPreferences().getBoolean(StringDecoder.decodeString(""), false));
            boolean z2 = true;
            if (valueOf == null || !valueOf.booleanValue()) {
                AppContext ctx = this.appContext;
                Objects.requireNonNull(ctx);
                AppMetadata configHelper = ctx.getConfigHelper();
                configHelper.requireDone();
                if (configHelper.playStoreFlag != 1) {
                    this.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                    ServiceDelegate analyticsHelper = this.appContext.getAnalyticsHelper();
                    Objects.requireNonNull(analyticsHelper);
                    int availabilityCode = VersionSource.PlayServicesAvailability.INSTANCE.getAvailabilityCode(analyticsHelper.appContext.context, 12451000);
                    // Codes 0 and 18 make the service usable and the result stored; code 1 is
                    // unusable but stored as false; 3, 9 and any other code are unusable and not
                    // stored.
                    switch (availabilityCode) {
                        case 0:
                            this.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                            z = true;
                            break;
                        case 1:
                            this.appContext.getLogger().info.log(StringDecoder.decodeString(""));
                            break;
                        // Code 2 depends on the apk version: at 17443 or above it is usable only
                        // when no preference was stored, and never written back; below that it is
                        // unusable and stored as false. For example, a stored false with version
                        // 17443 yields false and leaves the preference unchanged.
                        case 2:
                            this.appContext.getLogger().notice.log(StringDecoder.decodeString(""));
                            if (this.appContext.getAnalyticsHelper().getApkVersion() >= 17443) {
                                if (valueOf != null) {
                                    z2 = false;
                                }
                                z = z2;
                                z2 = false;
                            }
                            break;
                        case 3:
                            this.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                            z2 = false;
                            break;
                        case 9:
                            this.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                            z2 = false;
                            break;
                        case 18:
                            this.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                            z = true;
                            break;
                        default:
                            this.appContext.getLogger().warning.logValue(StringDecoder.decodeString(""), availabilityCode);
                            z2 = false;
                            break;
                    }
                } else {
                    z = true;
                }
                // An unusable result with analytics disabled is logged and not saved, so a fresh
                // instance computes it again.
                if (!z && this.appContext.analytics.isDisabled()) {
                    this.appContext.getLogger().error.log(StringDecoder.decodeString(""));
                } else if (z2) {
                    StorageContext measurementHelper2 = this.appContext.getMeasurementHelper();
                    measurementHelper2.checkNotMainThread();
                    SharedPreferences.Editor edit = measurementHelper2.getPreferences().edit();
                    edit.putBoolean(StringDecoder.decodeString(""), z);
                    edit.apply();
                }
                // From here z2 holds the answer itself rather than the store decision.
                z2 = z;
            }
            // When a stored true skipped the block above, z2 still holds its initial true.
            this.serviceAvailable = Boolean.valueOf(z2);
        }
        return this.serviceAvailable.booleanValue();
    }

    /**
     * Collects the parameters sent with service calls. When z is true and a session clearer
     * exists, a stored value and id are joined into one string, but only if the time since its
     * timestamp lies between one and two intervals; below one interval nothing is read, above two
     * the timestamp is reset and the stored data ignored. The other fields come from app metadata,
     * preferences and flags, some cached on the metadata object the first time they are computed.
     */
    public final RequestParcel buildUploadParams(boolean z) {
        String str;
        String str3 = null;
        AppContext ctx = this.appContext;
        Objects.requireNonNull(ctx);
        AppMetadata configHelper = ctx.getConfigHelper();
        if (z) {
            ServiceDelegate logger = this.appContext.getLogger();
            if (logger.appContext.getMeasurementHelper().sessionClearer != null) {
                SessionClearer sessionClearer = logger.appContext.getMeasurementHelper().sessionClearer;
                sessionClearer.owner.checkNotMainThread();
                sessionClearer.owner.checkNotMainThread();
                long timestamp = sessionClearer.owner.getPreferences().getLong(sessionClearer.timestampKey, 0L);
                long elapsed;
                // A missing timestamp (0) is initialised now and counts as zero elapsed, which is
                // below any positive interval.
                if (timestamp == 0L) {
                    sessionClearer.resetTimestamp();
                    elapsed = 0L;
                } else {
                    Objects.requireNonNull(sessionClearer.owner.appContext.clock);
                    // abs keeps a timestamp later than now from giving a negative age.
                    elapsed = Math.abs(timestamp - System.currentTimeMillis());
                }
                long interval = sessionClearer.intervalMillis;
                Pair pair;
                // With an interval of 3600000 ms, an age of 5000000 falls in the window and is
                // read; 8000000 exceeds 7200000 and only resets the timestamp; 1000000 reads
                // nothing.
                if (elapsed >= interval) {
                    if (elapsed <= interval + interval) {
                        String sessionId = sessionClearer.owner.getPreferences().getString(sessionClearer.sessionIdKey, null);
                        long value = sessionClearer.owner.getPreferences().getLong(sessionClearer.valueKey, 0L);
                        sessionClearer.resetTimestamp();
                        // A missing id or a non-positive value yields EMPTY_SESSION, which, like
                        // null, produces no session string.
                        if (sessionId != null && value > 0L) {
                            pair = new Pair(sessionId, Long.valueOf(value));
                        } else {
                            pair = StorageContext.EMPTY_SESSION;
                        }
                    } else {
                        sessionClearer.resetTimestamp();
                        pair = null;
                    }
                } else {
                    pair = null;
                }
                if (pair != null && pair != StorageContext.EMPTY_SESSION) {
                    String str2 = String.valueOf(pair.second);
                    String str4 = (String) pair.first;
                    // The converted value precedes the id in the joined string.
                    str = strings.Concat.join("", text.Converter.convert(str2), str4);
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        configHelper.checkNotMainThread();
        Object str5 = RequestParcel.CREATOR;
        String appId = configHelper.getAppId();
        String gmpAppId = configHelper.getGmpAppId();
        configHelper.requireDone();
        String str6 = configHelper.appVersion;
        configHelper.requireDone();
        long j = configHelper.versionCode;
        configHelper.requireDone();
        Checks.Preconditions.checkNotNull(configHelper.appStore);
        String str7 = configHelper.appStore;
        configHelper.appContext.analytics.loadSettings();
        configHelper.requireDone();
        configHelper.checkNotMainThread();
        long j2 = configHelper.lastReset;
        // lastReset uses 0 to mean not computed, so a computed result of 0 is recomputed on every
        // call, while -1 or a digest value stays cached.
        if (j2 == 0) {
            BundleSanitizer analyticsHelper = configHelper.appContext.getAnalyticsHelper();
            Context context = configHelper.appContext.context;
            String packageName = context.getPackageName();
            analyticsHelper.checkNotMainThread();
            Checks.Preconditions.checkNotEmpty(packageName);
            PackageManager packageManager = context.getPackageManager();
            MessageDigest messageDigest = BundleSanitizer.getMessageDigest();
            long j3 = -1;
            if (messageDigest == null) {
                analyticsHelper.appContext.getLogger().error.log(StringDecoder.decodeString(""));
            } else {
                try {
                    // A digest is taken of the first signature only when isSignedBy returns false;
                    // when it returns true or there is no package manager the value is 0.
                    if (packageManager != null && !analyticsHelper.isSignedBy(context, packageName)) {
                        Signature[] signatures = PackageHelpers.PackageInfoProvider.forContext(context).getPackageInfo(analyticsHelper.appContext.context.getPackageName(), 64).signatures;
                        if (signatures != null && signatures.length > 0) {
                            // bytesToLong folds the digest bytes into the long that is cached.
                            j3 = BundleSanitizer.bytesToLong(messageDigest.digest(signatures[0].toByteArray()));
                        } else {
                            analyticsHelper.appContext.getLogger().warning.log(StringDecoder.decodeString(""));
                        }
                    } else {
                        j3 = 0;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    analyticsHelper.appContext.getLogger().error.logValue(StringDecoder.decodeString(""), e);
                    j3 = 0;
                }
            }
            j2 = configHelper.lastReset = j3;
        }
        boolean isServiceReady = configHelper.appContext.isServiceReady();
        // true unless the stored opted-out flag is set.
        boolean z2 = !configHelper.appContext.getMeasurementHelper().optedOut;
        configHelper.checkNotMainThread();
        if (configHelper.appContext.isServiceReady()) {
            com.google.android.gms.internal.measurement.tq_2.F.zza().zza();
            // With this flag on, the reflected lookup is skipped and str3 stays null.
            if (configHelper.appContext.analytics.isFlagEnabled(null, FlagKeys.SKIP_REFLECTED_ID)) {
                configHelper.appContext.getLogger().info.log(StringDecoder.decodeString(""));
            } else {
                // Optional id lookup through reflection; a missing class leaves it null.
                Class<?> loadClass = null;
                try {
                    loadClass = configHelper.appContext.context.getClassLoader().loadClass(StringDecoder.decodeString(""));
                } catch (ClassNotFoundException e1) {
                }
                if (loadClass != null) {
                    Object invoke = null;
                    try {
                        // Calls a static method taking the Context to obtain an instance, then a
                        // no-argument method on it for the id string; each failure is logged and
                        // leaves str3 null.
                        invoke = loadClass.getDeclaredMethod(StringDecoder.decodeString(""), new Class[]{Context.class}).invoke(null, new Object[]{configHelper.appContext.context});
                    } catch (Exception e2) {
                        configHelper.appContext.getLogger().verbose.log(StringDecoder.decodeString(""));
                    }
                    if (invoke != null) {
                        try {
                            str3 = (String) loadClass.getDeclaredMethod(StringDecoder.decodeString("")).invoke(invoke);
                        } catch (Exception e3) {
                            configHelper.appContext.getLogger().severe.log(StringDecoder.decodeString(""));
                        }
                    }
                }
            }
        }
        AppContext ctx2 = configHelper.appContext;
        long j4 = ctx2.getMeasurementHelper().interval.get();
        // Earliest known start: start time 5000 and stored value 4200 give 4200, while a stored 0
        // falls back to the start time.
        long j5 = j4 == 0 ? ctx2.startTimeMillis : Math.min(ctx2.startTimeMillis, j4);
        configHelper.requireDone();
        int i = configHelper.playStoreFlag;
        boolean isEnabled = configHelper.appContext.analytics.isEnabled();
        StorageContext measurementHelper = configHelper.appContext.getMeasurementHelper();
        measurementHelper.checkNotMainThread();
        boolean z3 = measurementHelper.getPreferences().getBoolean(StringDecoder.decodeString(""), false);
        configHelper.requireDone();
        String str8 = configHelper.sdkInfo;
        Boolean flagValue = configHelper.appContext.analytics.getFlagValue(StringDecoder.decodeString(""));
        // Inverts the flag while keeping null for an unset flag.
        Boolean valueOf = flagValue == null ? null : Boolean.valueOf(!flagValue.booleanValue());
        long j6 = configHelper.sessionId;
        List list = configHelper.disabledKeys;
        String valueString = configHelper.appContext.getMeasurementHelper().getFlagHelper().getValueString();
        // The name is set at most once: with the flag off an empty name is cached, and later calls
        // keep it even if the flag turns on.
        if (configHelper.appName == null) {
            if (configHelper.appContext.analytics.isFlagEnabled(null, FlagKeys.GENERATE_APP_NAME)) {
                configHelper.appName = configHelper.appContext.getAnalyticsHelper().generateRandomId();
            } else {
                configHelper.appName = "";
            }
        }
        String str10 = configHelper.appName;
        com.google.android.gms.internal.measurement.jb_2.xQ();
        String instanceId;
        if (configHelper.appContext.analytics.isFlagEnabled(null, FlagKeys.INSTANCE_ID_ENABLED)) {
            configHelper.checkNotMainThread();
            // Without a timestamp (0) no age check runs; an override also blocks the age-based
            // refresh.
            if (configHelper.instanceIdTimestamp != 0L) {
                Objects.requireNonNull(configHelper.appContext.clock);
                long age = System.currentTimeMillis() - configHelper.instanceIdTimestamp;
                // Refresh an id older than one day.
                if (configHelper.instanceId != null && age > 86400000L && configHelper.instanceIdOverride == null) {
                    configHelper.refreshInstanceId();
                }
            }
            // A still-missing id is always generated, whether or not an override exists.
            if (configHelper.instanceId == null) {
                configHelper.refreshInstanceId();
            }
            instanceId = configHelper.instanceId;
        } else {
            instanceId = null;
        }
        // Arguments are positional; reordering them would silently swap same-typed fields such as
        // the several longs and booleans.
        return new RequestParcel(appId, gmpAppId, str6, j, str7, 74029L, j2, str, isServiceReady, z2, str3, j5, i, isEnabled, z3, str8, valueOf, j6, list, valueString, str10, instanceId);
    }

    /**
     * Only checks that appContext is non-null, throwing NullPointerException otherwise.
     */
    public final void assertInitialized() {
        Objects.requireNonNull(this.appContext);
    }

    /**
     * Reports false unconditionally for the base operation's completion check.
     */
    @Override
    public final boolean canComplete() {
        return false;
    }

    /**
     * Returns the cached answer without computing it; null until checkPlayServices has run.
     */
    public final Boolean getServiceAvailable() {
        return this.serviceAvailable;
    }

    /**
     * Lets a checked throwable pass through a method that declares none: the cast to T is erased,
     * so the original object is thrown as is. The RuntimeException return type only lets callers
     * write throw rethrow(...) for flow analysis; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
