/*
 * Sets up the app process once at start. It opens three Room stores with main-thread queries
 * allowed, loads bundled remote config defaults from XML and sets a one-hour fetch interval. It
 * then reads remote string values to configure preferences, ad loaders, ad limits, event upload,
 * timers and broadcast receivers, and finally starts the attribution SDK and a foreground
 * notification. AppHolder gives static access to the single Application instance and reports
 * foreground state from startedCount, which ActivityTracker keeps in step as activities start and
 * stop. The instance field is set before HOLDER.getApplication() is first called, because that
 * call throws while it is null.
 */
package com.cyrito;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.adjust.sdk.Adjust;
import com.applovin.exoplayer2.ANYI_2;
import com.applovin.exoplayer2.AppLinkHandler;
import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.core.ad.impl.limit.request.RequestLimitParser;
import com.cyrito.core.ad.impl.limit.request.db.RequestLimitDB;
import com.cyrito.core.ad.impl.limit.request.db.RequestLimitManager;
import com.cyrito.core.firebase.PhoneManagerProConfig;
import com.cyrito.core.firebase.SettingsParser;
import com.cyrito.core.firebase.TimeoutConfig;
import com.cyrito.event.EventImpl;
import com.cyrito.event.EventSdkInitializer;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.event.SingularHelper;
import com.cyrito.event.active.NewUserActiveEvent;
import com.cyrito.event.db.AnalyticsDB;
import com.cyrito.event.db.AnalyticsManager;
import com.cyrito.general.receiver.UserPresentReceiver;
import com.cyrito.remote.monitor.GlobalMonitorTimer;
import com.cyrito.remote.monitor.app.AppMonitorReceiver;
import com.cyrito.remote.monitor.charge.ChargeMonitorReceiver;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfoDB;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfoManager;
import com.cyrito.ui.splash.StartSplashPage;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.singular.sdk.internal.SingularInstance;

import adlimit.AdLimitState;
import app.ads3.AdRegistry;
import attribution.AttributionConfig;
import attribution.AttributionSdk;
import configdefaults.DefaultsContainer;
import configdefaults.DefaultsXmlTags;
import configsource.RemoteConfigProvider;
import kotlin.jvm.internal.Intrinsics;
import featureconfig.RemoteFeatureConfig;
import foreground.ForegroundNotifier;
import app.notification.CustomNotification;
import app.notification.NotificationHelper;
import notifier.NotificationPoster;
import app.prefs2.PreferenceProperty;
import app.prefs2.PreferenceStore;
import app.receiver.ActionBroadcastReceiver;
import app.receiver.ServiceRegistry;
import remoteconfig.ApplySettingsTask;
import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfigClient;
import scheduler.Scheduler;
import screens.ExcludedActivity;
import sdkutil.ErrorFormat;
import sdkutil.SdkLogger;
import sdkutil.SdkStartTask;
import app.storage.StorageServices;
import app.measurement.StringDecoder;
import system.SystemEventReceiver;
import viewspec.ViewHolderSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CyriToManagerPro extends Application {
    /**
     * Assigned in onCreate; AppHolder.getApplication throws while this is still null.
     */
    public static CyriToManagerPro instance;
    // Number of started activities, not counting excluded screens
    public static int startedCount;
    /**
     * Shared static entry point with no state of its own; its methods read the static fields
     * instance and startedCount.
     */
    public static final AppHolder HOLDER = new AppHolder();

    @Override
    public final void onCreate() {
        super.onCreate();
        AppHolder holder = HOLDER;
        // Must come before the first HOLDER.getApplication() call below, which would otherwise
        // throw.
        CyriToManagerPro.instance = this;
        // Registered first so that every activity started from here on is counted in startedCount.
        this.registerActivityLifecycleCallbacks(new ActivityTracker());
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        // Each store is built in its own try, so a failure leaves only that manager's database
        // field unset and the rest of startup goes on.
        try {
            RoomDatabase.Builder analyticsBuilder = Room.databaseBuilder(holder.getApplication(), AnalyticsDB.class, AnalyticsManager.DATABASE_NAME);
            // Lets queries on this store run on the UI thread; without it Room throws when they
            // do.
            analyticsBuilder.allowMainThreadQueries();
            analyticsManager.database = (AnalyticsDB) analyticsBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A hidden database name is refused: that store stays unset
        NotifyInfoManager notifyInfoManager = NotifyInfoManager.INSTANCE;
        try {
            RoomDatabase.Builder notifyBuilder = Room.databaseBuilder(holder.getApplication(), NotifyInfoDB.class, NotifyInfoManager.DATABASE_NAME);
            notifyBuilder.allowMainThreadQueries();
            notifyInfoManager.database = (NotifyInfoDB) notifyBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RequestLimitManager requestLimitManager = RequestLimitManager.INSTANCE;
        try {
            RoomDatabase.Builder requestLimitBuilder = Room.databaseBuilder(holder.getApplication(), RequestLimitDB.class, RequestLimitManager.DATABASE_NAME);
            requestLimitBuilder.allowMainThreadQueries();
            requestLimitManager.database = (RequestLimitDB) requestLimitBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        PhoneManagerProConfig config = PhoneManagerProConfig.instance;
        RemoteConfigClient remoteConfig = RemoteConfigProvider.getClient();
        Context configContext = remoteConfig.context;
        String entryTag = DefaultsXmlTags.ENTRY_TAG;
        // Filled from the XML below; it stays empty if resources are missing or parsing fails, and
        // an empty map still produces a defaults container.
        HashMap<String, String> defaults = new HashMap<>();
        // Read key/value entries from the bundled defaults XML
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                // currentTag tracks the open element so that TEXT events go to key or value; key
                // and value hold the pending pair until the entry element closes.
                String currentTag = null;
                String key = null;
                String value = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Closing an entry commits the pair only if both key and value were seen,
                        // then resets both so that a half-filled entry cannot leak into the next.
                        // For example, an entry with only a key is dropped.
                        if (xml.getName().equals(DefaultsXmlTags.ENTRY_TAG)) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag so that whitespace text between elements is not
                        // taken as a key or a value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        int tagIndex = -1;
                        // A string switch in hash form: the hash test narrows the tag and equals()
                        // confirms it, giving 0 for the key tag, 1 for the value tag and -1
                        // otherwise.
                        int hashCode = currentTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && currentTag.equals(DefaultsXmlTags.VALUE_TAG)) {
                                tagIndex = 1;
                            }
                        } else if (currentTag.equals(DefaultsXmlTags.KEY_TAG)) {
                            tagIndex = 0;
                        }
                        // Text under any other tag is ignored apart from the two decode calls.
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed document or a read error stops parsing; pairs committed before the error
            // stay in the map.
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
        // The labeled block lets a JSON failure skip storing defaults without leaving onCreate.
        setDefaults: {
            DefaultsContainer container;
            try {
                String defaultsKey = DefaultsContainer.DEFAULTS_KEY;
                new JSONObject();
                Date defaultDate = DefaultsContainer.DEFAULT_DATE;
                JSONArray emptyArray = new JSONArray();
                JSONObject emptyObject = new JSONObject();
                // The string pairs become the defaults JSON; the date, the empty array and the
                // empty object fill the container's other slots.
                JSONObject defaultsJson = new JSONObject(defaults);
                container = new DefaultsContainer(defaultsJson, defaultDate, emptyArray, emptyObject);
            } catch (JSONException e) {
                StringDecoder.decodeString("");
                Tasks.forResult(null);
                break setDefaults;
            }
            // Stores the container in the client's defaults cache asynchronously; the follow-up
            // task runs on the completing thread through the direct executor.
            remoteConfig.defaultsCache.put(container).onSuccessTask(FirebaseExecutors.directExecutor(), ANYI_2.jb);
        }
        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        // Sets the fetch interval to 3600 seconds, which is one hour.
        settingsBuilder.fetchIntervalSeconds = 3600L;
        ConfigSettings settings = new ConfigSettings(settingsBuilder);
        RemoteConfigClient settingsClient = RemoteConfigProvider.getClient();
        // Applies the settings on the client's own executor, so this call does not block and
        // refreshRemoteConfig runs without waiting for it.
        Tasks.call(settingsClient.executor, new ApplySettingsTask(settingsClient, settings));
        config.refreshRemoteConfig();
        StorageServices storageInitializer = StorageServices.INSTANCE;
        String cacheName = StringDecoder.decodeString("");
        // Binds PreferenceProperty to one SharedPreferences file, opened private to this app.
        PreferenceProperty.preferences = getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
        PreferenceStore preferenceCache = PreferenceStore.Companion.getInstance();
        // Reopens the cache, sets its key to cacheName and then loads its saved JSON back into
        // memory.
        preferenceCache.setClosed(false);
        preferenceCache.setPrefsKey(cacheName);
        preferenceCache.importJson(preferenceCache.getStoredValue());
        SettingsParser settingsParser = SettingsParser.INSTANCE;
        PhoneManagerProConfig parserConfig = PhoneManagerProConfig.instance;
        // Each parser from here on takes one remote string value, picked by a decoded key.
        settingsParser.parseSettings(parserConfig.getStringValue(StringDecoder.decodeString("")));
        RequestLimitParser.INSTANCE.init();
        TimeoutConfig timeoutConfig = TimeoutConfig.INSTANCE;
        timeoutConfig.loadFromJson(parserConfig.getStringValue(StringDecoder.decodeString("")));
        EventSdkInitializer.instance.initialize(this, parserConfig.getStringValue(StringDecoder.decodeString("")));
        GlobalAdManager.Companion adCompanion = GlobalAdManager.companion;
        AdRegistry adRegistry = AdRegistry.INSTANCE;
        Application application = HOLDER.getApplication();
        // Each ad loader is initialised in its own try, so one failing loader stops neither the
        // others nor the rest of startup.
        for (AbsAdLoader loader : (ArrayList<AbsAdLoader>) adRegistry.loaders) {
            try {
                loader.init(application);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AdLimitState adLimitState = AdLimitState.INSTANCE;
        PhoneManagerProConfig limitConfig = PhoneManagerProConfig.instance;
        String primaryLimitConfig = limitConfig.getStringValue(StringDecoder.decodeString(""));
        String secondaryLimitConfig = limitConfig.getStringValue(StringDecoder.decodeString(""));
        // Two separate remote values configure the ad limit state.
        adLimitState.setPrimaryConfig(primaryLimitConfig);
        adLimitState.setSecondaryConfig(secondaryLimitConfig);
        RemoteFeatureConfig.INSTANCE.parse(limitConfig.getStringValue(StringDecoder.decodeString("")));
        GlobalMonitorTimer.instance.startMonitoring();
        Scheduler.INSTANCE.start();
        ServiceRegistry.Companion registryCompanion = ServiceRegistry.companion;
        ActionBroadcastReceiver actionReceiver = ActionBroadcastReceiver.INSTANCE;
        // Receivers are registered here and none is unregistered in this class, so they stay
        // registered while the process lives.
        this.registerReceiver(actionReceiver, new IntentFilter(StringDecoder.decodeString("")));
        AppMonitorReceiver appMonitorReceiver = AppMonitorReceiver.INSTANCE;
        IntentFilter appMonitorFilter = new IntentFilter();
        appMonitorFilter.addAction(StringDecoder.decodeString(""));
        // An intent that carries a data URI matches only a filter that lists its scheme, so the
        // scheme is added alongside the action.
        appMonitorFilter.addDataScheme(StringDecoder.decodeString(""));
        holder.getApplication().registerReceiver(appMonitorReceiver, appMonitorFilter);
        ChargeMonitorReceiver chargeReceiver = ChargeMonitorReceiver.INSTANCE;
        IntentFilter chargeFilter = new IntentFilter();
        chargeFilter.addAction(StringDecoder.decodeString(""));
        holder.getApplication().registerReceiver(chargeReceiver, chargeFilter);
        UserPresentReceiver generalReceiver = UserPresentReceiver.INSTANCE;
        this.registerReceiver(generalReceiver, new IntentFilter(StringDecoder.decodeString("")));
        SystemEventReceiver systemReceiver = SystemEventReceiver.INSTANCE;
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(SystemEventReceiver.ACTION_PRIMARY);
        systemFilter.addAction(SystemEventReceiver.ACTION_SECONDARY);
        systemFilter.addAction(SystemEventReceiver.ACTION_TERTIARY);
        // One receiver handles all three system actions.
        this.registerReceiver(systemReceiver, systemFilter);
        SingularHelper singularHelper = SingularHelper.INSTANCE;
        String sdkKey = StringDecoder.decodeString("");
        String sdkSecret = StringDecoder.decodeString("");
        AttributionConfig attributionConfig = new AttributionConfig(sdkKey, sdkSecret);
        attributionConfig.attributionHandler = com.applovin.exoplayer2.e.i.DeviceAttributionHandler.INSTANCE;
        Intent launchIntent = new Intent();
        AppLinkHandler linkListener = AppLinkHandler.INSTANCE;
        // Options are created only if none are set yet.
        if (attributionConfig.options == null) {
            attributionConfig.options = new AttributionConfig.Options();
        }
        attributionConfig.linkListener = linkListener;
        attributionConfig.linkTimeout = 10L;
        if ((attributionConfig.openUri = launchIntent.getData()) != null
                && StringDecoder.decodeString("").equals(launchIntent.getAction())) {
            attributionConfig.openedWithLink = true;
        }
        SdkLogger sdkLogger = AttributionSdk.logger;
        try {
            // Records whether an instance existed before this call; the start task is queued on
            // the SDK worker only in that case and only when sdkInstance.IiKaXw.ANYI is non-null.
            AttributionSdk.wasInitialized = AttributionSdk.instance != null;
            SingularInstance sdkInstance = SingularInstance.getInstance(this, attributionConfig.apiKey, attributionConfig.secret, attributionConfig.attributionHandler, attributionConfig.openUri);
            AttributionSdk.instance = sdkInstance;
            if (AttributionSdk.wasInitialized && sdkInstance.IiKaXw.ANYI != null) {
                sdkInstance.runOnWorker(new SdkStartTask(sdkInstance));
            }
            AttributionSdk.appContext = getApplicationContext();
            AttributionSdk.extras = attributionConfig.extras;
        } catch (IOException e) {
            // An IOException logs the error and clears the instance; a RuntimeException is
            // reported but keeps whatever instance was set.
            SdkLogger errorLogger = AttributionSdk.logger;
            errorLogger.log(StringDecoder.decodeString(""));
            errorLogger.logError(ErrorFormat.describe(e));
            AttributionSdk.instance = null;
        } catch (RuntimeException e) {
            AttributionSdk.reportException(e);
            AttributionSdk.logger.logError(ErrorFormat.describe(e));
        }
        // Reached on every path, whether setup succeeded or failed.
        AttributionSdk.onInitFinished();
        Scheduler scheduler = Scheduler.INSTANCE;
        // Builds the persistent notification from two view specs, flagged false and true, and the
        // scheduler's params, then hands it to the foreground notifier before starting it.
        Notification notification = new CustomNotification(new ViewHolderSpec(false), new ViewHolderSpec(true), scheduler.getParams()).build();
        ForegroundNotifier notifierCompanion = ForegroundNotifier.companion;
        ForegroundNotifier foreground = ForegroundNotifier.instance;
        foreground.prepareChannel(this, notification);
        foreground.start(this);
    }

    // The device's lock state, which the function popups check before they show
    public static ScreenLockState getState() {
        // Builds a new state object on the application context on each call.
        return new ScreenLockState(HOLDER.getApplication());
    }

    public static final class AppHolder {
        public final Application getApplication() {
            CyriToManagerPro app = CyriToManagerPro.instance;
            if (app == null) {
                // Throws Kotlin's uninitialized-property exception when onCreate has not yet set
                // instance; the throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(""));
                throw null;
            }
            return app;
        }

        /**
         * True while at least one counted activity is started.
         */
        public final boolean isInForeground() {
            return CyriToManagerPro.startedCount > 0;
        }
    }

    /**
     * Keeps startedCount in step with started activities and triggers analytics reports and event
     * uploads from the same callbacks.
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public final void cancelIdleNotification() {
            // Cancels notification id 2, with no tag, only when no counted activity is started;
            // errors are printed and ignored.
            if (CyriToManagerPro.startedCount == 0) {
                NotificationHelper.Placeholder placeholder = NotificationHelper.placeholder;
                NotificationHelper helper = NotificationHelper.instance;
                try {
                    helper.notifications.cancel(null, 2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            this.cancelIdleNotification();
            // Excluded screens are reported as out events and all other screens as in events,
            // keyed by class name.
            if (activity instanceof ExcludedActivity) {
                PhoneManagerProAnalytics.reportOutEvent(PhoneManagerProAnalytics.instance, activity.getClass().getName(), null);
            } else {
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, activity.getClass().getName(), null);
            }
            // Opening the splash page queues an upload of pending events.
            if (activity instanceof StartSplashPage) {
                PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;
                EventSdkInitializer.Companion eventCompanion = EventSdkInitializer.companion;
                EventImpl.instance.enqueueUpload();
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            this.cancelIdleNotification();
            Context contextApplicationContext = activity.getApplicationContext();
            ForegroundNotifier notifierCompanion = ForegroundNotifier.companion;
            ForegroundNotifier foreground = ForegroundNotifier.instance;
            // If the notifier is active but not running, its stored notification is posted again
            // under the same id; if it is not active, it is started with the application context.
            if (foreground.active) {
                if (!foreground.running) {
                    try {
                        NotificationPoster poster = new NotificationPoster(contextApplicationContext);
                        int foregroundId = foreground.foregroundId;
                        Notification notification = foreground.notification;
                        if (notification == null) {
                            // Thrown inside the try when no notification is stored, so the catch
                            // below prints it and onActivityStarted continues.
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(""));
                            throw null;
                        }
                        poster.post(foregroundId, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                foreground.start(contextApplicationContext);
            }
            // Excluded screens are neither counted nor logged as active, and onActivityStopped
            // skips them too, so the counter stays balanced.
            if (activity instanceof ExcludedActivity) {
                return;
            }
            NewUserActiveEvent.log();
            AppHolder holder = CyriToManagerPro.HOLDER;
            CyriToManagerPro.startedCount++;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            if (activity instanceof ExcludedActivity) {
                return;
            }
            AppHolder holder = CyriToManagerPro.HOLDER;
            // Example: two counted activities stop one after the other; the count goes 2, 1, 0 and
            // only the last stop queues the upload.
            if (--CyriToManagerPro.startedCount == 0) {
                PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;
                EventSdkInitializer.Companion eventCompanion = EventSdkInitializer.companion;
                EventImpl.instance.enqueueUpload();
            }
        }

        @Override
        public final void onActivityResumed(Activity unusedActivity) {
            // Adjust session tracking follows resume and pause for every activity, excluded
            // screens included.
            Adjust.onResume();
        }

        @Override
        public final void onActivityPaused(Activity unusedActivity) {
            Adjust.onPause();
        }

        @Override
        public final void onActivitySaveInstanceState(Activity unusedActivity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity unusedActivity) {
        }
    }
}
