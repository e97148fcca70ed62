/*
 * Builds and holds the one process-wide measurement runtime. The constructor copies the config,
 * replaces the shared flag context when none exists yet, creates each helper in a fixed order and
 * runs the setup of those that need it, registers activity lifecycle callbacks and posts a
 * StartupTask to the task dispatcher. getInstance creates the instance once under double-checked
 * locking; later calls can only change the measurement override. Many accessors throw
 * IllegalStateException until their helper exists or has finished setup. isMeasurementEnabled and
 * getServiceStatus combine cached values, flags and config to decide whether collection runs, and
 * status 0 means enabled.
 */
package app.measurement;

import android.app.Application;
import android.content.Context;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.checkerframework.dataflow.qual.Pure;

import app.analytics2.ContentObserverCache;
import app.analytics2.EventParcel;
import app.analytics2.FlagRegistry;
import app.analytics2.FlagValue;
import app.analytics2.MemoizedSupplier;
import app.analytics2.ServiceHolder;
import app.analytics2.SettingsProvider;
import app.common.Preconditions;
import app.config.ConfigSource;
import app.measurement.FlagsSupplier;
import app.hiddenapi.AdsIdentity;
import app.hiddenapi.ServiceFactoryHolder;
import app.playservices.internal.StartupTask;
import app.state.StateDispatcher;
import app.wrappers.PackageInfoProvider;

public final class AppContext implements AppComponents {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully published instance.
     */
    public static volatile AppContext instance;
    /**
     * SystemClock.elapsedRealtime() of the last full measurement check; 0 means no check has run,
     * so the cache in isMeasurementEnabled is ignored.
     */
    public long lastCheckTime;
    public ServiceConnector serviceConnector;
    public HttpClient eventStore;
    public AppMetadata appMetadata;
    /**
     * Incremented by every LifecycleTask constructor that receives this context.
     */
    public int taskCount;
    public EventDatabase eventDatabase;
    /**
     * Cached result of isMeasurementEnabled; null until the first full check.
     */
    public Boolean measurementEnabled;
    /**
     * Starts false in the constructor, and isMeasurementEnabled throws while it stays false.
     */
    public boolean initialized;
    /**
     * Incremented each time a LifecycleTask completes its setup through executeOnce or
     * executeIfNeeded.
     */
    public final AtomicInteger pendingCount;
    public final ConfigSource configSource;
    public final Context context;
    public final String appId;
    public final String gmpAppId;
    public final String appInstanceId;
    public final boolean enabled;
    /**
     * Volatile because getInstance may overwrite it on a later call from another thread; in
     * getServiceStatus, false gives status 7.
     */
    public volatile Boolean measurementEnabledOverride;
    public final String origin;
    /**
     * Starts true; getServiceStatus returns 8 when it is false.
     */
    public volatile boolean measurementConfigured;
    /**
     * Read from the source extras only when that value is a Boolean; in getServiceStatus, false
     * gives status 5.
     */
    public Boolean deferredFlag;
    /**
     * When true, getServiceStatus returns 2 before it checks any stored or config flag.
     */
    public Boolean isDebugEnabled;
    public final ServiceFactoryHolder clock;
    /**
     * Example: config.sessionId of 42 gives 42; a null sessionId gives the wall-clock time at
     * construction.
     */
    public final long startTimeMillis;
    public final ConfigFlags configFlags;
    public final StorageContext measurementHelper;
    public final DatabaseContext logger;
    public final BundleSanitizer analyticsHelper;
    public final LogSanitizer eventDispatcher;
    public final EventTimer schedulerHelper;
    public final ScreenTracker networkHelper;
    public final AppComponent lifecycleHelper;
    public final ClientComponents eventHelper;
    public final DisabledFlag taskHelper;
    public final TaskDispatcher executor;

    public AppContext(AppConfig config) {
        // Used as a boolean: set to 1 below when there is no source or its duration is 0, which
        // allows the lifecycle listener to be registered.
        int registerCallbacks = 0;
        initialized = false;
        pendingCount = new AtomicInteger(0);
        Context appContext = config.appContext;
        configSource = new ConfigSource(appContext);
        // Publishes the config source through a static field before any helper is built.
        CommonUtils2.sharedLogger = configSource;
        context = appContext;
        appId = config.appId;
        gmpAppId = config.gmpAppId;
        appInstanceId = config.appInstanceId;
        enabled = config.enabled;
        measurementEnabledOverride = config.measurementEnabled;
        origin = config.origin;
        measurementConfigured = true;
        EventParcel source = config.source;
        if (source != null) {
            BaseBundle extras = source.extras;
            if (extras != null) {
                // Any value that is absent or not a Boolean leaves deferredFlag null, so
                // getServiceStatus skips that step.
                Object value = extras.get(Strings.decodeString(""));
                if (value instanceof Boolean) {
                    deferredFlag = (Boolean) value;
                }
                Object debugValue = source.extras.get(Strings.decodeString(""));
                if (debugValue instanceof Boolean) {
                    isDebugEnabled = (Boolean) debugValue;
                }
            }
        }
        // Set up the shared flag context once per application context.
        if (FlagValue.context == null) {
            // Double-checked locking: the unlocked test skips the lock once a holder exists, and
            // the test under the lock stops two threads from both building one.
            Object lock = FlagValue.lock;
            synchronized (lock) {
                if (FlagValue.context == null) {
                    // Re-enters a monitor this thread already holds, so it cannot block.
                    synchronized (lock) {
                        ServiceHolder current = FlagValue.context;
                        // Falls back to the given context when getApplicationContext() returns
                        // null.
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = context;
                        }
                        if (current == null || current.context != applicationContext) {
                            // Before a new holder is installed, the cached observers and the
                            // registry are cleared, and any SettingsProvider observer is
                            // unregistered from its own context.
                            ContentObserverCache.clear();
                            FlagRegistry.reset();
                            synchronized (SettingsProvider.class) {
                                SettingsProvider provider = SettingsProvider.instance;
                                if (provider != null) {
                                    Context providerContext = provider.context;
                                    if (providerContext != null && provider.observer != null) {
                                        providerContext.getContentResolver().unregisterContentObserver(SettingsProvider.instance.observer);
                                    }
                                }
                                // Drops the provider singleton even when it had no observer to
                                // unregister.
                                SettingsProvider.instance = null;
                            }
                            MemoizedSupplier supplier = com.google.android.gms.internal.measurement.IiKaXw_2.e0nA(new FlagsSupplier(applicationContext));
                            FlagValue.context = new ServiceHolder(applicationContext, supplier);
                            // Counts each replacement of the shared holder.
                            FlagValue.generation.incrementAndGet();
                        }
                    }
                }
            }
        }
        clock = ServiceFactoryHolder.SYSTEM_CLOCK;
        Long startTime = config.sessionId;
        startTimeMillis = startTime != null ? startTime.longValue() : System.currentTimeMillis();
        this.configFlags = new ConfigFlags(this);
        StorageContext storageContext = new StorageContext(this);
        // executeIfNeeded marks the task finished at once only when canExecute() is false;
        // otherwise it stays unfinished until executeOnce runs, and getters that call
        // checkTaskInitialized throw until then.
        storageContext.executeIfNeeded();
        measurementHelper = storageContext;
        DatabaseContext databaseContext = new DatabaseContext(this);
        databaseContext.executeIfNeeded();
        logger = databaseContext;
        BundleSanitizer bundleSanitizer = new BundleSanitizer(this);
        bundleSanitizer.executeIfNeeded();
        analyticsHelper = bundleSanitizer;
        StateDispatcher stateDispatcher = new StateDispatcher(this);
        // LogSanitizer wraps a StateDispatcher and has no setup step, so getLogSanitizer returns
        // it without checking.
        eventDispatcher = new LogSanitizer(stateDispatcher);
        schedulerHelper = new EventTimer(this);
        ScreenTracker screenTracker = new ScreenTracker(this);
        screenTracker.initialize();
        networkHelper = screenTracker;
        AppComponent appComponent = new AppComponent(this);
        appComponent.initialize();
        lifecycleHelper = appComponent;
        ClientComponents clientComponents = new ClientComponents(this);
        clientComponents.initialize();
        eventHelper = clientComponents;
        DisabledFlag disabledFlag = new DisabledFlag(this);
        disabledFlag.executeIfNeeded();
        taskHelper = disabledFlag;
        TaskDispatcher taskDispatcher = new TaskDispatcher(this);
        taskDispatcher.executeIfNeeded();
        executor = taskDispatcher;
        EventParcel startSource = config.source;
        // Activity callbacks are registered only for a start with no source or with a zero
        // durationMillis.
        if (startSource == null || startSource.durationMillis == 0L) {
            registerCallbacks = 1;
        }
        if (context.getApplicationContext() instanceof Application) {
            AppComponent lifecycle = getLifecycleHelper();
            if (lifecycle.app.context.getApplicationContext() instanceof Application) {
                Application application = (Application) lifecycle.app.context.getApplicationContext();
                // Creates the listener once and reuses it, so the unregister call below can find
                // it.
                if (lifecycle.listener == null) {
                    lifecycle.listener = new ActivityLifecycleListener(lifecycle);
                }
                if (registerCallbacks != 0) {
                    // Unregistering first keeps the listener from being added twice, because
                    // Application keeps each registration as a separate callback.
                    application.unregisterActivityLifecycleCallbacks(lifecycle.listener);
                    application.registerActivityLifecycleCallbacks(lifecycle.listener);
                    lifecycle.app.getLogger().verboseLogger.log(Strings.decodeString(""));
                }
            }
        } else {
            // When the application context is not an Application, no lifecycle callbacks are
            // registered and only a warning is logged.
            getLogger().warnLogger.log(Strings.decodeString(""));
        }
        // Startup work is posted to the dispatcher rather than run here, so it runs only after
        // construction has returned.
        executor.post(new StartupTask(this, config, 1));
    }

    /**
     * Throws IllegalStateException when the task is null or not finished, and names the task's
     * class in the second case.
     */
    public static final void checkTaskInitialized(LifecycleTask task) {
        if (task == null) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
        if (!task.isFinished()) {
            throw new IllegalStateException(Strings.decodeString("").concat(String.valueOf(task.getClass())));
        }
    }

    public static AppContext getInstance(Context context, EventParcel params, Long startTime) {
        // If appVersion or deviceId is missing, the parcel is rebuilt with its timestamp,
        // duration, recording flag, sessionId and extras, and its other fields set to null.
        if (params != null && (params.appVersion == null || params.deviceId == null)) {
            params = new EventParcel(params.eventTimestamp, params.durationMillis, params.isRecording, params.sessionId, null, null, params.extras, null);
        }
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    AppConfig config = new AppConfig(context, params, startTime);
                    instance = new AppContext(config);
                }
            }
        } else if (!(params == null || params.extras == null || !params.extras.containsKey(Strings.decodeString("")))) {
            Preconditions.checkNotNull(instance);
            instance.measurementEnabledOverride = Boolean.valueOf(params.extras.getBoolean(Strings.decodeString("")));
        }
        Preconditions.checkNotNull(instance);
        return instance;
    }

    /**
     * Same check as checkTaskInitialized, but it reads the done field of a SingleUseOperation.
     */
    public static final void checkHelperInitialized(SingleUseOperation operation) {
        if (operation == null) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
        if (!operation.done) {
            throw new IllegalStateException(Strings.decodeString("").concat(String.valueOf(operation.getClass())));
        }
    }

    public final boolean isMeasurementEnabled() {
        if (!this.initialized) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
        getExecutor().ensureInitialized();
        Boolean measurementEnabled = this.measurementEnabled;
        // A cached true is kept; a cached false is rechecked after one second.
        if (measurementEnabled != null && this.lastCheckTime != 0L) {
            if (measurementEnabled) {
                return this.measurementEnabled;
            }
            Objects.requireNonNull(this.clock);
            if (Math.abs(SystemClock.elapsedRealtime() - this.lastCheckTime) <= 1000L) {
                return this.measurementEnabled;
            }
        }
        Objects.requireNonNull(this.clock);
        // The timestamp is stored before the checks, so a false result is cached for the next
        // second too.
        this.lastCheckTime = SystemClock.elapsedRealtime();
        boolean z = getAnalyticsHelper().isFlagSet(Strings.decodeString(""));
        boolean hasAppId = false;
        // Requires two analytics flags, plus either Play services, the analytics config, or both
        // the receiver and the service enabled; if this holds, the result is then replaced by the
        // app id check below.
        if (this.measurementEnabled = z && getAnalyticsHelper().isFlagSet(Strings.decodeString(""))
                && (PackageInfoProvider.getInstance(this.context).isGooglePlayAvailable() || this.configFlags.isAnalyticsEnabled()
                        || BundleSanitizer.isReceiverEnabled(this.context) && BundleSanitizer.isServiceEnabledCompat(this.context))) {
            BundleSanitizer analytics = getAnalyticsHelper();
            String configuredAppId = getConfigHelper().getGmpAppId();
            AppMetadata metadata = getConfigHelper();
            metadata.checkInitialized();
            // True when isOwnPackageName accepts the configured id; otherwise true only if the
            // metadata gmpAppId is non-empty.
            if (!analytics.isOwnPackageName(configuredAppId, metadata.gmpAppId)) {
                AppMetadata currentMetadata = getConfigHelper();
                currentMetadata.checkInitialized();
                if (!TextUtils.isEmpty(currentMetadata.gmpAppId)) {
                    hasAppId = true;
                }
            } else {
                hasAppId = true;
            }
            this.measurementEnabled = hasAppId;
        }
        return this.measurementEnabled;
    }

    /**
     * The first source that gives an answer decides the status: metadata 1, debug 2, not
     * configured 8, stored flag 0 or 3, manifest metadata 0 or 4, deferred flag 0 or 5, override 0
     * or 7; with none of them set, the status is 0.
     */
    public final int getServiceStatus() {
        getExecutor().ensureInitialized();
        if (this.configFlags.isMetaDataTrue()) {
            return 1;
        }
        Boolean bool = this.isDebugEnabled;
        if (bool != null && bool.booleanValue()) {
            return 2;
        }
        getExecutor().ensureInitialized();
        if (!this.measurementConfigured) {
            return 8;
        }
        bool = getMeasurementHelper().getEventStoreFlag();
        if (bool != null) {
            return bool.booleanValue() ? 0 : 3;
        }
        ConfigFlags configFlags = this.configFlags;
        ConfigSource source = configFlags.app.configSource;
        bool = configFlags.getMetaDataBoolean(Strings.decodeString(""));
        if (bool != null) {
            return bool.booleanValue() ? 0 : 4;
        }
        Boolean deferred = this.deferredFlag;
        if (deferred != null) {
            if (deferred.booleanValue()) {
                return 0;
            }
            return 5;
        }
        if (this.measurementEnabledOverride != null) {
            return this.measurementEnabledOverride.booleanValue() ? 0 : 7;
        }
        return 0;
    }

    @Pure
    public final StorageContext getMeasurementHelper() {
        // Null only while the constructor has not yet assigned it.
        if (this.measurementHelper != null) {
            return this.measurementHelper;
        }
        throw new IllegalStateException(Strings.decodeString(""));
    }

    @Pure
    public final BundleSanitizer getAnalyticsHelper() {
        if (this.analyticsHelper != null) {
            return this.analyticsHelper;
        }
        throw new IllegalStateException(Strings.decodeString(""));
    }

    public static final void throwNotInitialized() {
        throw new IllegalStateException(Strings.decodeString(""));
    }

    @Pure
    public final boolean isAppIdEmpty() {
        return TextUtils.isEmpty(this.appId);
    }

    @Pure
    public final AppMetadata getConfigHelper() {
        // appMetadata is not assigned by the constructor, so this throws until it has been set and
        // has finished setup.
        checkHelperInitialized(this.appMetadata);
        return this.appMetadata;
    }

    @Pure
    public final ServiceConnector getStorageHelper() {
        checkHelperInitialized(this.serviceConnector);
        return this.serviceConnector;
    }

    @Override
    @Pure
    public final AdsIdentity getConfig() {
        return this.clock;
    }

    @Pure
    public final EventDatabase getUserHelper() {
        checkHelperInitialized(this.eventDatabase);
        return this.eventDatabase;
    }

    @Pure
    public final ScreenTracker getNetworkHelper() {
        checkHelperInitialized(this.networkHelper);
        return this.networkHelper;
    }

    @Override
    @Pure
    public final TaskDispatcher getExecutor() {
        checkTaskInitialized(this.executor);
        return this.executor;
    }

    /**
     * Only status 0 counts as enabled; for example, status 3 from a stored false returns false.
     */
    public final boolean isEnabled() {
        return getServiceStatus() == 0;
    }

    @Override
    @Pure
    public final ConfigSource getEventQueue() {
        return this.configSource;
    }

    public final boolean isDebugOn() {
        // A null override counts as false.
        return this.measurementEnabledOverride != null && this.measurementEnabledOverride.booleanValue();
    }

    @Override
    @Pure
    public final Context getContext() {
        return this.context;
    }

    @Pure
    public final LogSanitizer getLogSanitizer() {
        return this.eventDispatcher;
    }

    @Pure
    public final ClientComponents getEventHelper() {
        checkHelperInitialized(this.eventHelper);
        return this.eventHelper;
    }

    public final void incrementPending() {
        this.pendingCount.incrementAndGet();
    }

    @Pure
    public final DisabledFlag getTaskHelper() {
        checkTaskInitialized(this.taskHelper);
        return this.taskHelper;
    }

    @Pure
    public final EventTimer getSchedulerHelper() {
        if (this.schedulerHelper != null) {
            return this.schedulerHelper;
        }
        throw new IllegalStateException(Strings.decodeString(""));
    }

    @Pure
    public final ConfigFlags getFlagHelper() {
        return this.configFlags;
    }

    @Pure
    public final AppComponent getLifecycleHelper() {
        checkHelperInitialized(this.lifecycleHelper);
        return this.lifecycleHelper;
    }

    @Override
    @Pure
    public final DatabaseContext getLogger() {
        checkTaskInitialized(this.logger);
        return this.logger;
    }

    @Pure
    public final HttpClient getEventStore() {
        // eventStore is not assigned by the constructor, so this throws until it is set and
        // finished.
        checkTaskInitialized(this.eventStore);
        return this.eventStore;
    }
}
