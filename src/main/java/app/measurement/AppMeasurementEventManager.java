/*
 * Records analytics events, user properties and consent changes for one AppContext, checking
 * caller input and then handing the work to the scheduler or to the service uploader. Public entry
 * points such as logEvent, validateAndLogEvent, setUserPropertyChecked and
 * setConditionalUserProperty validate names and values and post tasks. logEventInternal and
 * setUserPropertyInternal marshal a parcel, store it in the local EventDatabase when it is at most
 * 131072 bytes, and post a request task to the service. Consent goes through updateConsent, which
 * merges settings under lock by policy number, and applyConsentUpdate, which persists them to
 * SharedPreferences. Most methods call requireInitialized and requireDone first, and fields such
 * as consentSettings, eventInterceptor and dataCollectionEnabled carry state between these paths.
 */
package app.measurement;

import app.ads.MediatorTask;
import app.ads.SwitchTask;
import app.callback.CallbackTarget;
import app.common.ObjectHelper;
import app.consent.ActionRunnable;
import app.consent.ConsentFormLauncher;
import app.remote.RemoteEventListener;
import app.tasks.ManagerTask;
import app.text.Strings;
import app.util.Preconditions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzah;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Event manager for internal analytics events, user properties, consent, and data collection state.
public final class AppMeasurementEventManager extends SingleUseOperation {

    /**
     * Listeners that logEventInternal notifies with a copy of each stored event's params;
     * CopyOnWriteArraySet iterates over a snapshot, so adding or removing a listener during
     * dispatch cannot throw ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet eventListeners = new CopyOnWriteArraySet();
    /**
     * Set before the reflective class load in logEventInternal is tried, so the attempt happens
     * once per instance even when the class is missing or its method throws.
     */
    public boolean dynamiteLoadAttempted;
    /**
     * Starts true; initializeSession takes its session-start branch only while it is set,
     * checkAppVersionChange clears it when the app is ready, and resetAnalyticsData sets it to the
     * opposite of the enabled state seen before the reset.
     */
    public boolean dataCollectionEnabled;
    public final EventThrottle eventBatcher;
    /**
     * Guards consentSettings and consentPolicyVersion inside updateConsent so that reading the old
     * settings and replacing them happen as one step.
     */
    public final Object lock = new Object();
    /**
     * When non-null, app events that are not internal are passed to its delegate in
     * logEventInternal instead of being stored locally; only setEventInterceptor assigns it.
     */
    public ConsentFormLauncher eventInterceptor;

    /**
     * Only unregistered here, in unregisterLifecycleCallbacks; a null value makes that method do
     * nothing.
     */
    public LifecycleCallbacks lifecycleCallbacks;

    // Current screen name
    public final AtomicReference currentScreenName = new AtomicReference();

    // Consent state
    public ConsentSettings consentSettings;
    /**
     * Policy number of the last accepted consent update; updateConsent accepts a new one only if
     * its number is less than or equal to this, so the starting value 100 lets the first update
     * with any number up to 100 through.
     */
    public int consentPolicyVersion;
    /**
     * Timestamp of the last persisted consent update; -1 means none yet, so the first
     * applyConsentUpdate call with a timestamp of 0 or more skips the staleness check.
     */
    public long lastSettingsTimestamp;
    /**
     * Source of the last persisted consent update, compared with the incoming source when an
     * update is not newer than lastSettingsTimestamp.
     */
    public int consentSource;

    // Monotonically increasing sequence number for consent updates
    public final AtomicLong sequenceCounter;

    // Callback for reporting validation errors
    public final CallbackTarget failureHandler;

    /**
     * Sets the starting consent state: empty settings, policy number and source both 100, no
     * stored timestamp, and a sequence counter at 0.
     */
    public AppMeasurementEventManager(AppContext appContext) {
        super(appContext);
        this.dataCollectionEnabled = true;
        this.failureHandler = new CallbackTarget(this, 1);
        this.consentSettings = new ConsentSettings(null, null);
        this.consentPolicyVersion = 100;
        this.lastSettingsTimestamp = -1L;
        this.consentSource = 100;
        this.sequenceCounter = new AtomicLong(0L);
        this.eventBatcher = new EventThrottle(appContext);
    }

    // Persists consent settings unless a newer update from a stronger source was already stored.
    public static void applyConsentUpdate(AppMeasurementEventManager manager, ConsentSettings settings, int source,
                                          long timestamp, boolean clearStore, boolean fetchData) {
        manager.requireInitialized();
        manager.requireDone();
        // An update that is not newer than the stored one is dropped only if the stored source
        // number is less than or equal to the incoming one. Example: stored source 30 at time
        // 1000; an update at time 900 with source 40 is rejected, while one with source 20 goes
        // on.
        if (timestamp <= manager.lastSettingsTimestamp) {
            int currentSource = manager.consentSource;
            ConsentSettings defaults = ConsentSettings.EMPTY;
            if (currentSource <= source) {
                manager.appContext.log().warn.logArg(StringDecoder.decode(""), settings);
                return;
            }
        }
        StorageContext storage = manager.appContext.storage();
        AppContext storageContext = storage.appContext;
        storage.requireInitialized();
        // The storage layer decides whether this source may overwrite stored consent; if not,
        // nothing is written and the warning below is logged with the source.
        if (storage.canUpdateConsent(source)) {
            SharedPreferences.Editor editor = storage.prefs().edit();
            editor.putString(StringDecoder.decode(""), settings.serialize());
            editor.putInt(StringDecoder.decode(""), source);
            editor.apply();
            // In-memory timestamp and source change only after the edit is applied, so a rejected
            // write leaves the staleness check using the old values; apply() updates the in-memory
            // preferences at once and writes to disk in the background.
            manager.lastSettingsTimestamp = timestamp;
            manager.consentSource = source;
            ServiceUploader uploader = manager.appContext.serviceClient();
            uploader.requireInitialized();
            uploader.requireDone();
            // Clearing the local store comes before the sync request so that the service is not
            // sent records stored under the earlier consent.
            if (clearStore) {
                uploader.prepareLocalStore();
                uploader.appContext.localStore().clear();
            }
            // Consent is synced to the service only when the uploader reports the service is
            // available; otherwise only the preferences change.
            if (uploader.isServiceAvailable()) {
                RequestParcel request = uploader.buildRequest(false);
                uploader.runOnService(new ConsentSyncTask(uploader, request));
            }
            // The AtomicReference passed here is new and not read afterwards, so the result of
            // requestData is not used by this method.
            if (fetchData) {
                manager.appContext.serviceClient().requestData(new AtomicReference<>());
            }
            return;
        }
        manager.appContext.log().warn.logArg(StringDecoder.decode(""), source);
    }

    // Invalidates cached app data when a consent type was newly granted or changed.
    public static void onConsentChanged(AppMeasurementEventManager manager, ConsentSettings updated,
                                        ConsentSettings previous) {
        // Only consent types qZ and F are checked; a change to any other type does not invalidate
        // app info here.
        zzah[] types = {zzah.qZ, zzah.F};
        boolean newlyGranted = false;
        for (zzah type : types) {
            if (!previous.isGranted(type) && updated.isGranted(type)) {
                newlyGranted = true;
                break;
            }
        }
        // Besides a new grant, any change to either type in the previous settings also triggers
        // invalidation, so a type being revoked counts too.
        boolean changed = updated.changesAny(previous, zzah.qZ, zzah.F);
        if (!newlyGranted && !changed) {
            return;
        }
        manager.appContext.appInfo().invalidate();
    }

    // Unregisters the activity lifecycle listener if one was previously registered.
    public final void unregisterLifecycleCallbacks() {
        // Only an Application can unregister activity lifecycle callbacks, so other context types
        // and a null listener are skipped without error.
        Context context = this.appContext.context.getApplicationContext();
        if ((context instanceof Application) && this.lifecycleCallbacks != null) {
            ((Application) this.appContext.context.getApplicationContext())
                    .unregisterActivityLifecycleCallbacks(
                            this.lifecycleCallbacks
                    );
        }
    }

    // Applies the stored personalization setting, then starts a session or notifies the service.
    public final void initializeSession() {
        requireInitialized();
        // The stored personalization value is turned back into a user property on each call; a
        // null value means none was stored and no property is written.
        String s = this.appContext.storage().personalizationPref.get();
        long currentTime;

        if (s != null) {
            if (StringDecoder.decode("").equals(s)) {
                setUserPropertyInternal(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        System.currentTimeMillis()
                );
            } else {
                // The stored string is compared with a constant to give 1 or 0, and that number is
                // written as the property value.
                currentTime = true == StringDecoder.decode("").equals(s)
                        ? 1L : 0L;
                setUserPropertyInternal(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        Long.valueOf(currentTime),
                        System.currentTimeMillis()
                );
            }
        }

        // Sessions start only when measurement is enabled and dataCollectionEnabled is set;
        // otherwise the service gets an ActionRunnable built from buildRequest(true).
        if (this.appContext.isEnabled() && dataCollectionEnabled) {
            this.appContext.log().verbose.log(StringDecoder.decode(""));
            // checkAppVersionChange runs before the session task is posted and clears
            // dataCollectionEnabled when the app is ready, so a later call to this method takes
            // the else branch unless resetAnalyticsData has set the flag again.
            checkAppVersionChange();
            com.google.android.gms.internal.measurement.PBo_2.xQ();
            // The session tracker is checked only when the session counter flag is enabled in
            // config.
            if (this.appContext.config.isEnabled(
                    (String) null, FlagKeys.SESSION_COUNTER)) {
                this.appContext.sessionManager().sessionTracker.checkSession();
            }
            this.appContext.scheduler().post(
                    new SessionStartTask(this)
            );
        } else {
            this.appContext.log().verbose.log(StringDecoder.decode(""));
            ServiceUploader uploader = this.appContext.serviceClient();
            uploader.requireInitialized();
            uploader.requireDone();
            RequestParcel reqp = uploader.buildRequest(true);
            uploader.runOnService(
                    new ActionRunnable(uploader, reqp, 2)
            );
        }
    }

    // Core event logging: validates the name, enriches parameters, stores the event and notifies listeners
    public final void logEventInternal(String origin, String eventName, long timestamp, Bundle params,
                                       boolean isAppEvent, boolean sanitizeParams, boolean isTrusted,
                                       String optionalName) {
        // Keeps the name as the caller passed it; it is the name given to the stored EventParcel.
        String loggedName = eventName;
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkNotNull(params);
        requireInitialized();
        requireDone();

        // When measurement is disabled the event is dropped after a verbose log, before any
        // validation or enrichment.
        if (!this.appContext.isEnabled()) {
            this.appContext.log().verbose.log(StringDecoder.decode(""));
            return;
        }

        // A non-null allowed-events list works as a whitelist: an event not in it is dropped with
        // its name and origin logged, while a null list lets every event through.
        List manifestEvents =
                this.appContext.appInfo().allowedEvents;
        if (manifestEvents != null && !manifestEvents.contains(eventName)) {
            this.appContext.log().verbose.logArgs(
                    StringDecoder.decode(""),
                    eventName,
                    origin
            );
            return;
        }

        // The class name and loader depend on isStandalone; when not standalone the context's
        // class loader is used. A missing class only logs a warning, and a failure while invoking
        // its static Context method is logged as an error, so logging goes on either way.
        if (!this.dynamiteLoadAttempted) {
            this.dynamiteLoadAttempted = true;
            try {
                Class<?> clazz = !this.appContext.isStandalone
                        ? Class.forName(StringDecoder.decode(""), true, this.appContext.context.getClassLoader())
                        : Class.forName(StringDecoder.decode(""));
                try {
                    Class[] initArgTypes = new Class[]{Context.class};
                    clazz.getDeclaredMethod(StringDecoder.decode(""), initArgTypes).invoke(null, this.appContext.context);
                } catch (Exception e) {
                    this.appContext.log().error.logArg(
                            StringDecoder.decode(""), e);
                }
            } catch (ClassNotFoundException e2) {
                this.appContext.log().warn.log(StringDecoder.decode(""));
            }
        }

        // One event name that carries a certain parameter also sets a user property from that
        // parameter's string value, at the current wall-clock time.
        if (StringDecoder.decode("").equals(eventName)
                && params.containsKey(StringDecoder.decode(""))) {
            setUserPropertyInternal(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.getString(StringDecoder.decode("")),
                    System.currentTimeMillis()
            );
        }

        // Stored default parameters are added only to app events, and never to the event whose
        // name equals reservedKeys[0].
        if (isAppEvent && !BundleSanitizer.reservedKeys[0].equals(eventName)) {
            this.appContext.utils().addDefaultParameters(
                    params,
                    this.appContext.storage().defaultParamsPref.get()
            );
        }

        // Callers that are not trusted have the name checked here: an invalid name gives state 2,
        // a reserved name not in the exempt list gives 13, and a name longer than 40 characters
        // gives 2. Example: a valid 45-character name fails only the length check, so state 2 is
        // reported with the name cut to 40 characters and length 45, and the event is dropped.
        if (!isTrusted
                && !StringDecoder.decode("").equals(eventName)) {
            BundleSanitizer sanitizer = this.appContext.utils();
            int eventState;
            if (sanitizer.isValidParamName(StringDecoder.decode(""), eventName)) {
                if (!sanitizer.checkNotReserved(StringDecoder.decode(""), EventNames.RESERVED, EventNames.EXEMPT, eventName)) {
                    eventState = 13;
                } else if (sanitizer.checkLength(StringDecoder.decode(""), 40, eventName)) {
                    eventState = 0;
                } else {
                    eventState = 2;
                }
            } else {
                eventState = 2;
            }
            if (eventState != 0) {
                this.appContext.log().userError.logArg(StringDecoder.decode(""), this.appContext.formatter.formatEventName(eventName));
                String truncatedName = this.appContext.utils().truncate(eventName, 40, true);
                int length = eventName != null ? eventName.length() : 0;
                this.appContext.utils().reportError(this.failureHandler, null, eventState, StringDecoder.decode(""), truncatedName, length);
                return;
            }
        }

        // The current screen is marked when the params lack one key, and addScreenParams then
        // copies screen data into the params; for app events from callers that are not trusted,
        // preserveIfNull is true.
        ReferrerInfo referrerInfo = this.appContext.screenTracker().getCurrentScreen(false);
        if (referrerInfo != null && !params.containsKey(StringDecoder.decode(""))) {
            referrerInfo.flagged = true;
        }
        boolean preserveIfNull = isAppEvent && !isTrusted;
        BundleSanitizer.addScreenParams(referrerInfo, params, preserveIfNull);
        // True when the origin equals one constant; when true, registered listeners are not
        // notified about this event further down.
        boolean isAppLifecycle = StringDecoder.decode("").equals(origin);
        boolean canDispatchEvent = BundleSanitizer.isInternalEvent(eventName);
        // App events that are not internal go to the interceptor while one is set. For any origin
        // other than the constant checked above, the event is forwarded and nothing is stored; for
        // that origin the event goes on to local storage, but the flag is set so listeners are
        // skipped.
        if (isAppEvent && this.eventInterceptor != null && !canDispatchEvent) {
            if (!isAppLifecycle) {
                this.appContext.log().verbose.logArgs(
                        StringDecoder.decode(""),
                        this.appContext.formatter.formatEventName(eventName),
                        this.appContext.formatter.formatParams(params)
                );
                Preconditions.checkNotNull(this.eventInterceptor);
                ConsentFormLauncher interceptor = this.eventInterceptor;
                Objects.requireNonNull(interceptor);
                // A RemoteException from the delegate is logged through the service's AppContext
                // when it has one; in both cases the event is not stored locally.
                try {
                    ((RemoteEventListener) interceptor.delegate).onEvent(
                            origin,
                            eventName,
                            params,
                            timestamp
                    );
                } catch (RemoteException e3) {
                    AppContext serviceContext = ((AppMeasurementDynamiteService) interceptor.service).R;
                    if (serviceContext != null) {
                        serviceContext.log().error.logArg(
                                StringDecoder.decode(""),
                                e3
                        );
                    }
                }
                return;
            }
            isAppLifecycle = true;
        }

        // Storage and dispatch happen only when the app context is ready; otherwise the event is
        // dropped with no log.
        if (this.appContext.isReady()) {
            // This second name check runs for every event, trusted ones included, and a failure is
            // reported with optionalName and a name truncated to 40 characters.
            int nameState = this.appContext.utils().validateEventName(eventName);
            if (nameState != 0) {
                this.appContext.log().userError.logArg(StringDecoder.decode(""), this.appContext.formatter.formatEventName(eventName));
                String truncatedName = this.appContext.utils().truncate(eventName, 40, true);
                int length = eventName != null ? eventName.length() : 0;
                this.appContext.utils().reportError(this.failureHandler, optionalName, nameState, StringDecoder.decode(""), truncatedName, length);
                return;
            }

            List paramNames = Collections.unmodifiableList(Arrays.asList(new String[]{StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}));
            // buildEventParams gets the four parameter names listed just above together with the
            // trust flag; its result must not be null.
            Bundle eventBundle = this.appContext.utils().buildEventParams(optionalName, eventName, params, paramNames, isTrusted);
            Preconditions.checkNotNull(eventBundle);

            // For one event name, when a screen is current, the time since
            // engagementTimer.lastTime is added to the event and lastTime moves to now. Example:
            // lastTime 5000 and elapsedRealtime 8200 add 3200; a gap of zero or less adds nothing,
            // but lastTime still moves.
            if (this.appContext.screenTracker().getCurrentScreen(false) != null && StringDecoder.decode("").equals(eventName)) {
                SessionTimer timer = this.appContext.sessionManager().engagementTimer;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long engagementTime = elapsedRealtime - timer.lastTime;
                timer.lastTime = elapsedRealtime;
                if (engagementTime > 0L) {
                    this.appContext.utils().addEngagementTime(eventBundle, engagementTime);
                }
            }

            com.google.android.gms.internal.measurement.siE_2.xQ();
            // With the deduplication flag on, one event name from most origins is dropped when its
            // trimmed value matches the stored value, and a different event name gets the stored
            // value copied in.
            if (this.appContext.config.isEnabled(
                    (String) null, FlagKeys.VALUE_DEDUPLICATION)) {
                if (!StringDecoder.decode("").equals(origin)
                        && StringDecoder.decode("").equals(eventName)) {
                    MeasurementComponent luju = this.appContext.utils();
                    String userAgent = eventBundle.getString(StringDecoder.decode(""));
                    // A blank value becomes null and anything else is trimmed before the
                    // comparison. Example: stored "abc" and incoming " abc " compare equal, so the
                    // event is dropped; blank input against a null stored value is also treated as
                    // a match.
                    if (Strings.isBlank(userAgent)) {
                        userAgent = null;
                    } else if (userAgent != null) {
                        userAgent = userAgent.trim();
                    }

                    String s505 = luju.appContext.storage().trackedValuePref.get();
                    boolean identical = userAgent == s505
                            || (userAgent != null
                            && userAgent.equals(s505));
                    if (identical) {
                        luju.appContext.log().verbose.log(
                                StringDecoder.decode(""));
                        return;
                    } else {
                        // A new value replaces the stored one before the event is stored, so the
                        // next event with the same value is dropped.
                        luju.appContext.storage().trackedValuePref.set(userAgent);
                    }
                } else if (StringDecoder.decode("").equals(eventName)) {
                    String userAgent = this.appContext.utils().appContext.storage().trackedValuePref.get();

                    if (!TextUtils.isEmpty(userAgent)) {
                        eventBundle.putString(
                                StringDecoder.decode(""),
                                userAgent
                        );
                    }
                }
            }

            ArrayList eventList = new ArrayList();
            eventList.add(eventBundle);
            // The three conditions are tested in order and stop at the first false one, so
            // resetFlagPref.consume() is called only when the counter is positive and the session
            // has expired at this event's timestamp.
            if (this.appContext.storage().counterPref.get() > 0L
                    && this.appContext.storage().isSessionExpired(timestamp)
                    && this.appContext.storage().resetFlagPref.consume()) {
                this.appContext.log().info.log(StringDecoder.decode(""));
                // Clears three user properties at the current time, then sets the session start
                // preference to 0.
                setUserPropertyInternal(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        System.currentTimeMillis()
                );
                setUserPropertyInternal(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        System.currentTimeMillis()
                );
                setUserPropertyInternal(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        System.currentTimeMillis()
                );
                this.appContext.storage().sessionStartPref.set(0L);
            }

            // An event whose params hold 1 under one key starts a session at the event's timestamp
            // before the event is stored.
            if (eventBundle.getLong(
                    StringDecoder.decode(""), 0L) == 1L) {
                this.appContext.log().info.log(StringDecoder.decode(""));
                this.appContext.sessionManager().sessionTracker.startSession(
                        timestamp,
                        true
                );
            }

            // Keys are visited in sorted order. Values that are a Bundle, a Parcelable array or an
            // ArrayList are stored again as a Bundle array under the same key; every element must
            // then be a Bundle, or Arrays.copyOf and toArray throw ArrayStoreException.
            ArrayList keyList = new ArrayList(eventBundle.keySet());
            Collections.sort(keyList);
            int keyCount = keyList.size();
            for (int i = 0; i < keyCount; i++) {
                String key = (String) keyList.get(i);
                if (key != null) {
                    this.appContext.utils();
                    Object value = eventBundle.get(key);
                    Bundle[] bundleArray = null;
                    if (value instanceof Bundle) {
                        bundleArray = new Bundle[]{(Bundle) value};
                    } else if (value instanceof Parcelable[]) {
                        bundleArray = Arrays.copyOf(
                                (Parcelable[]) value, ((Parcelable[]) value).length, Bundle[].class);
                    } else if (value instanceof ArrayList) {
                        ArrayList parcelableList = (ArrayList) value;
                        bundleArray = (Bundle[]) parcelableList.toArray(new Bundle[parcelableList.size()]);
                    }
                    if (bundleArray != null) {
                        eventBundle.putParcelableArray(key, bundleArray);
                    }
                }
            }

            // Each bundle in the list gets the origin added, is optionally sanitized, is
            // marshalled, is stored if small enough, and is sent to the service.
            for (int i = 0; i < eventList.size(); i++) {
                Bundle eventParams = (Bundle) eventList.get(i);
                String name = i != 0 ? StringDecoder.decode("") : loggedName;

                eventParams.putString(
                        StringDecoder.decode(""),
                        origin
                );

                // sanitizeBundle may return a different bundle, so the sanitized result is what
                // gets marshalled and passed to listeners.
                if (sanitizeParams) {
                    eventParams = this.appContext.utils().sanitizeBundle(eventParams);
                }

                EventParcel event = new EventParcel(
                        name,
                        new BundleWrapper(eventParams),
                        origin,
                        timestamp
                );
                ServiceUploader uploader = this.appContext.serviceClient();
                Objects.requireNonNull(uploader);
                uploader.requireInitialized();
                uploader.requireDone();
                uploader.prepareLocalStore();
                EventDatabase database = uploader.appContext.localStore();
                Objects.requireNonNull(database);

                // The parcel is recycled right after marshalling; only the byte array is kept, and
                // it becomes the stored record.
                Parcel parcel = Parcel.obtain();
                InitParams.write(event, parcel, 0);
                byte[] bytes = parcel.marshall();
                parcel.recycle();

                boolean isStored;
                // Records over 131072 bytes (128 KiB) are not stored and a storage error is
                // logged, but the request task below is still posted with isStored false.
                if (bytes.length > 131072) {
                    database.appContext.log().storageError.log(
                            StringDecoder.decode(""));
                    isStored = false;
                } else {
                    isStored = database.storeEvent(0, bytes);
                }

                // The deferred task gets the event and whether it was stored, so the service side
                // can act on both outcomes.
                RequestParcel reqP = uploader.buildRequest(true);
                uploader.runOnService(
                        new DeferredRequestTask(uploader, reqP, isStored, event)
                );

                if (!isAppLifecycle) {
                    // Each listener gets a new Bundle, so adding or removing keys in a listener
                    // does not change the params that were stored.
                    for (EventCallback callback : (CopyOnWriteArraySet<EventCallback>) this.eventListeners) {
                        callback.onEvent(origin, eventName,
                                new Bundle(eventParams), timestamp);
                    }
                }
            }

            Objects.requireNonNull(this.appContext);
            // After storage, the same event name that got engagement time also records engagement
            // on the timer with the current elapsed time.
            if (this.appContext.screenTracker().getCurrentScreen(false) != null && StringDecoder.decode("").equals(eventName)) {
                SessionHelper helper = this.appContext.sessionManager();
                Objects.requireNonNull(this.appContext.clock);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                helper.engagementTimer.recordEngagement(
                        true,
                        true,
                        elapsedRealtime
                );
            }
        }
    }

    // Sets the interceptor for app events; a different one may only be set while none is present.
    public final void setEventInterceptor(ConsentFormLauncher interceptor) {
        requireInitialized();
        requireDone();
        // Passing null clears the interceptor, and passing the current one again is allowed; a
        // different interceptor fails the state check unless none is set.
        if (interceptor != null) {
            ConsentFormLauncher current = this.eventInterceptor;
            if (interceptor != current) {
                Preconditions.checkState(current == null, StringDecoder.decode(""));
            }
        }
        this.eventInterceptor = interceptor;
    }

    /**
     * j is stored as the reset time; when z is true the local store is also cleared and a
     * ResetTask is sent to the service.
     */
    public final void resetAnalyticsData(long j, boolean z) {
        // Clears stored analytics state, resets session timing, and optionally clears the local store.
        requireInitialized();
        requireDone();
        this.appContext.log().verbose.log(
                StringDecoder.decode(""));
        SessionHelper nb_ = this.appContext.sessionManager();
        nb_.requireInitialized();
        SessionTimer p_ = nb_.engagementTimer;
        // Cancels any pending engagement task and zeroes the timer so that engagement time
        // measured before the reset is not added to later events.
        p_.pendingTask.cancel();
        p_.startTime = 0L;
        p_.lastTime = 0L;

        com.google.android.gms.internal.measurement.jb_2.xQ();
        if (this.appContext.config.isEnabled(
                (String) null, FlagKeys.INVALIDATE_ON_RESET)) {
            appContext.appInfo().invalidate();
        }

        // Whether collection is currently enabled
        boolean wasEnabledBeforeReset = this.appContext.isEnabled();
        StorageContext mm_ = this.appContext.storage();
        // The enabled state is read into wasEnabledBeforeReset before any preference changes, and
        // the later steps depend on that captured value.
        mm_.resetTimePref.set(j);

        // The stored deduplication value is cleared only when it is not empty.
        if (!TextUtils.isEmpty(
                mm_.appContext.storage().trackedValuePref.get())) {
            mm_.trackedValuePref.set(null);
        }

        com.google.android.gms.internal.measurement.PBo_2.xQ();
        ConfigFlags luju = mm_.appContext.config;
        FeatureFlag str5 = FlagKeys.SESSION_COUNTER;
        // The session counter is zeroed here and the session is checked again at the end, both
        // only when the session counter flag is on.
        if (luju.isEnabled((String) null, str5)) {
            mm_.counterPref.set(0L);
        }

        mm_.sessionStartPref.set(0L);
        // Unless config reports deactivation, the deferred state is set to the opposite of the
        // enabled state captured before the reset.
        if (!mm_.appContext.config.isDeactivated()) {
            mm_.setDeferred(!wasEnabledBeforeReset);
        }

        // Clears the app instance id, first open time and default parameters so that later events
        // do not carry the old values.
        mm_.appInstanceIdPref.set(null);
        mm_.firstOpenTimePref.set(0L);
        mm_.defaultParamsPref.set(null);

        // The request is built before the local store is cleared, and the ResetTask is posted
        // after it.
        if (z) {
            ServiceUploader uploader = appContext.serviceClient();
            uploader.requireInitialized();
            uploader.requireDone();
            RequestParcel reqP = uploader.buildRequest(false);
            uploader.prepareLocalStore();
            uploader.appContext.localStore().clear();
            uploader.runOnService(new ResetTask(uploader, reqP, 0));
        }

        com.google.android.gms.internal.measurement.PBo_2.xQ();
        if (appContext.config.isEnabled(
                (String) null, str5)) {
            appContext.sessionManager().sessionTracker.checkSession();
        }

        // Setting the flag to the opposite of the captured enabled state means a reset while
        // enabled leaves dataCollectionEnabled false, and a reset while disabled leaves it true.
        this.dataCollectionEnabled = !wasEnabledBeforeReset;
    }

    /**
     * i is the policy number and j a timestamp passed on to the posted tasks. A lower or equal
     * number replaces the current settings, and i of -10 bypasses the check for empty settings.
     */
    public final void updateConsent(ConsentSettings settings, int i, long j) {
        ConsentSettings finalConsentSettings = settings;
        requireDone();
        // Apart from -10, an update with entries for neither qZ nor F is dropped with a debug log
        // before the lock is taken.
        if (i != -10) {
            if (settings.values.get(zzah.F) == null
                    && settings.values.get(zzah.qZ) == null) {
                this.appContext.log().debug.log(
                        StringDecoder.decode(""));
                return;
            }
        }

        ConsentSettings previousSettings;
        boolean applied;
        boolean changed;
        boolean isPrivateFallback;

        synchronized (this.lock) {
            previousSettings = this.consentSettings;
            int n = this.consentPolicyVersion;
            ConsentSettings defaults = ConsentSettings.EMPTY;
            applied = true;
            changed = false;
            // Example: with the starting number 100, an update with 30 is applied and the number
            // becomes 30; a later update with 40 is then rejected and logged, while one with 30 or
            // lower is applied.
            if (i <= n) {
                // changed is computed over the keys present in the incoming settings only, so a
                // type the update does not mention cannot count as changed.
                zzah[] keyArray = (zzah[]) settings.values.keySet().toArray(new zzah[0]);
                changed = settings.changesAny(
                        previousSettings, keyArray);
                zzah storageType = zzah.qZ;
                // Set when qZ is granted in the incoming settings but not in the current ones.
                isPrivateFallback = settings.isGranted(storageType) && !this.consentSettings.isGranted(storageType);
                // The stored settings become the incoming ones merged with the current ones, not
                // the incoming ones alone.
                finalConsentSettings = settings.mergeWith(this.consentSettings);
                this.consentSettings = finalConsentSettings;
                this.consentPolicyVersion = i;
            } else {
                applied = false;
                isPrivateFallback = false;
            }
        }

        if (!applied) {
            this.appContext.log().warn.logArg(
                    StringDecoder.decode(""), finalConsentSettings);
            return;
        }
        // The sequence number is taken outside the lock and only for applied updates, so each
        // applied update gets a distinct number and rejected ones use none.
        long sequence = this.sequenceCounter.getAndIncrement();
        // A change clears the current screen name and posts a priority DeferredEventTask, and the
        // method returns so that no ServiceDelegateTask is posted.
        if (changed) {
            this.currentScreenName.set(null);
            this.appContext.scheduler().postPriority(
                    new DeferredEventTask(this, finalConsentSettings, j, i, sequence, isPrivateFallback, previousSettings)
            );
            return;
        }
        ServiceDelegateTask delegateTask =
                new ServiceDelegateTask(this, finalConsentSettings, i, sequence, isPrivateFallback, previousSettings);
        // Unchanged updates go through a ServiceDelegateTask; policy numbers 30 and -10 are posted
        // with priority and all others are posted normally.
        if (i != 30 && i != -10) {
            this.appContext.scheduler().post(delegateTask);
            return;
        }
        this.appContext.scheduler().postPriority(delegateTask);
    }

    public final void logEvent(String str, String str2, Bundle bundle) {
        AppContext tf_ = appContext;
        Objects.requireNonNull(tf_.clock);
        // Uses the current wall-clock time and passes true for both flags, so events other than
        // screen views are queued through queueEvent.
        validateAndLogEvent(str, str2, bundle, true,
                true, System.currentTimeMillis());
    }

    /**
     * Posts the property to the scheduler, so validation finishes on the caller's thread and the
     * write happens later.
     */
    public final void dispatchUserProperty(String str, String str2, long j, Object obj) {
        this.appContext.scheduler().post(
                new EventForwardTask(this, str, str2,
                        obj, j)
        );
    }

    // Copies nested bundles and hands the event to the worker thread.
    public final void queueEvent(String str, String str2, long j, Bundle bundle, boolean anyIntent, boolean enrichSession, boolean includeReferrer) {
        // The top-level bundle and any directly nested bundles are copied, so changes the caller
        // makes after this call do not reach the queued event.
        Bundle bundle2 = new Bundle(bundle);
        for (String str3 : bundle2.keySet()) {
            Object obj = bundle2.get(str3);
            if (obj instanceof Bundle) {
                bundle2.putBundle(str3, new Bundle(
                        (Bundle) obj
                ));
            } else {
                boolean z3 = obj instanceof Parcelable[];
                int i = 0;
                // The array itself is the one in the caller's bundle; only its Bundle elements are
                // replaced, in place, by copies.
                if (z3) {
                    Parcelable[] parcelableArr = (Parcelable[]) obj;
                    while (i < parcelableArr.length) {
                        Parcelable parcelable = parcelableArr[i];
                        if (parcelable instanceof Bundle) {
                            parcelableArr[i] = new Bundle(
                                    (Bundle) parcelable);
                        }
                        i++;
                    }
                } else if (obj instanceof List) {
                    List list = (List) obj;
                    while (i < list.size()) {
                        Object obj2 = list.get(i);
                        if (obj2 instanceof Bundle) {
                            list.set(i, new Bundle(
                                    (Bundle) obj2));
                        }
                        i++;
                    }
                }
            }
        }
        this.appContext.scheduler().post(
                new EventDispatchTask(this, str, str2, j, bundle2,
                        anyIntent, enrichSession, includeReferrer)
        );
    }

    public final void updateDataCollectionState(ConsentSettings consentSettings) {
        requireInitialized();
        // Collection is wanted when both qZ and F are granted, or when the service is available
        // even without those grants.
        boolean z = (consentSettings.isGranted(zzah.qZ)
                && consentSettings.isGranted(zzah.F))
                || this.appContext.serviceClient().isServiceAvailable();
        AppContext tf_ = this.appContext;
        tf_.scheduler().checkOnThread();

        // Nothing happens unless the wanted state differs from analyticsEnabled, which is updated
        // before the stored flag is read.
        if (z != tf_.analyticsEnabled) {
            AppContext tf_2 = this.appContext;
            tf_2.scheduler().checkOnThread();
            tf_2.analyticsEnabled = z;
            StorageContext mm_ = this.appContext.storage();
            AppContext tf_3 = mm_.appContext;
            mm_.requireInitialized();
            Boolean validStateValue;
            if (mm_.prefs().contains(
                    StringDecoder.decode(""))) {
                validStateValue = mm_.prefs().getBoolean(
                        StringDecoder.decode(""), true);
            } else {
                validStateValue = null;
            }
            // Enabling is skipped only when the wanted state is true and a stored false is
            // present. Example: wanted true with stored false does nothing more; wanted false
            // always calls setDataCollectionEnabled(false, false).
            if (!z || validStateValue == null || validStateValue) {
                setDataCollectionEnabled(z, false);
            }
        }
    }

    public final void setUserIdProperty(Object obj) {
        String str2 = StringDecoder.decode("");
        String str3 = StringDecoder.decode("");
        Objects.requireNonNull(this.appContext.clock);
        // The last flag is true, so setUserPropertyChecked validates the name with
        // validateUserProperty and not with the reserved-name and 24-character checks.
        setUserPropertyChecked(str2, str3, obj, true,
                System.currentTimeMillis());
    }

    public final void setDataCollectionEnabled(Boolean bool, boolean z) {
        // Enables or disables data collection and triggers session initialization if needed.
        requireInitialized();
        requireDone();
        this.appContext.log().verbose.logArg(
                StringDecoder.decode(""), bool);
        // The measurement-enabled value is always stored; z decides whether a second preference is
        // also written, or removed when bool is null.
        this.appContext.storage().setMeasurementEnabled(bool);

        if (z) {
            StorageContext mm_ = this.appContext.storage();
            AppContext tf_ = mm_.appContext;
            mm_.requireInitialized();
            SharedPreferences.Editor edit = mm_.prefs().edit();
            if (bool != null) {
                edit.putBoolean(
                        StringDecoder.decode(""),
                        bool.booleanValue()
                );
            } else {
                edit.remove(
                        StringDecoder.decode(""));
            }
            edit.apply();
        }

        AppContext tf_2 = this.appContext;
        tf_2.scheduler().checkOnThread();
        // initializeSession runs when analyticsEnabled is true, or when bool is false. Example:
        // analyticsEnabled false with bool true or null returns early; analyticsEnabled false with
        // bool false goes on to initializeSession.
        if (!tf_2.analyticsEnabled && (bool == null || bool.booleanValue())) {
            return;
        }
        initializeSession();
    }

    public final void setUserPropertyInternal(String str, String str2, Object obj, long j) {
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str2);
        requireInitialized();
        requireDone();
        String affiliation;

        // One property name is rewritten before storing: a non-empty String value becomes 1 or 0,
        // and a null value sets the personalization preference; both rename the property. An empty
        // string or a value of another type leaves the name and value as they are.
        if (StringDecoder.decode("").equals(str2)) {
            if (obj instanceof String
                    && !TextUtils.isEmpty((String) obj)) {
                affiliation = (String) obj;
                // Gives 1 when the value, lowercased with the English locale, equals a constant,
                // and 0 for any other non-empty string; the preference stores the matching one of
                // two constants.
                Long valueOf = true
                        != StringDecoder.decode("")
                        .equals(affiliation.toLowerCase(Locale.ENGLISH)) ? 0L : 1L;
                this.appContext.storage().personalizationPref.set(
                        valueOf.longValue() == 1L
                                ? StringDecoder.decode("")
                                : StringDecoder.decode(""));
                str2 = StringDecoder.decode("");
                obj = valueOf;
            } else if (obj == null) {
                this.appContext.storage().personalizationPref.set(
                        StringDecoder.decode(""));
                str2 = StringDecoder.decode("");
            }
        }

        // The personalization preference above is written even when measurement is disabled; only
        // the property record is skipped here.
        if (!this.appContext.isEnabled()) {
            this.appContext.log().info.log(
                    StringDecoder.decode(""));
            return;
        }

        // When the context is not ready the property is dropped with no log.
        if (!this.appContext.isReady()) {
            return;
        }

        UserPropertyParcel userPropertyParcel =
                new UserPropertyParcel(str2, j, obj, str);
        ServiceUploader uploader = this.appContext.serviceClient();
        uploader.requireInitialized();
        uploader.requireDone();
        uploader.prepareLocalStore();
        EventDatabase database = uploader.appContext.localStore();
        Objects.requireNonNull(database);
        Parcel parcel = Parcel.obtain();
        boolean isStored = false;
        // User properties are stored as record type 1, while events use type 0, and they share the
        // same 131072-byte limit.
        NetworkResponse.write(
                userPropertyParcel, parcel);
        byte[] bytes = parcel.marshall();
        parcel.recycle();

        if (bytes.length > 131072) {
            database.appContext.log().storageError.log(
                    StringDecoder.decode(""));
        } else {
            isStored = database.storeEvent(1, bytes);
        }

        // The RequestTask gets the parcel and whether it was stored, and is posted even when
        // storing was skipped.
        RequestParcel reqP = uploader.buildRequest(true);
        uploader.runOnService(
                new RequestTask(uploader, reqP, isStored, userPropertyParcel)
        );
    }

    public final void parseConsentBundle(Bundle consentParams, int newPolicyVersion,
                                         long timestamp) {
        requireDone();
        ConsentSettings defaults = ConsentSettings.EMPTY;
        zzah[] zzahVarArr = zzah.values();
        String invalidConsentValue = null;
        // Each consent type is looked up under its key; the first value that is present but does
        // not parse is kept for logging and the scan stops, so at most one bad value is reported.
        for (zzah key : zzahVarArr) {
            if (consentParams.containsKey(key.R)) {
                String value = consentParams.getString(key.R);
                if (value != null && ConsentSettings.parseValue(value) == null) {
                    invalidConsentValue = value;
                    break;
                }
            }
        }

        if (invalidConsentValue != null) {
            this.appContext.log().debug.logArg(
                    StringDecoder.decode(""), invalidConsentValue
            );
            this.appContext.log().debug.log(
                    StringDecoder.decode(""));
        }

        // The bundle is still converted and applied after a bad value is logged, so bad entries do
        // not block the valid ones.
        ConsentSettings consentState =
                ConsentSettings.fromBundle(consentParams);
        updateConsent(consentState, newPolicyVersion, timestamp);
    }

    public final void validateAndLogEvent(String eventOrigin, String eventName,
                                          Bundle eventParams, boolean isPreInitialized, boolean isInternallyLoggable,
                                          long timestamp) {
        // A null origin becomes a constant and null params become an empty Bundle, so the code
        // below never handles null for either.
        String userAgent = eventOrigin == null ? StringDecoder.decode("") : eventOrigin;
        Bundle params = eventParams == null ? new Bundle() : eventParams;
        String screenViewEvent = StringDecoder.decode("");
        // Compares with == first and then with equals, so the check works for a null eventName.
        if (eventName == screenViewEvent
                || (eventName != null && eventName.equals(screenViewEvent))) {
            ScreenTracker screenTracker = this.appContext.screenTracker();
            String screenId;
            String screenName;
            // Validation and duplicate checks run under the tracker's lock; a disabled tracker
            // drops the screen event with a debug log.
            synchronized (screenTracker.lock) {
                if (!screenTracker.enabled) {
                    screenTracker.appContext.log().debug.log(
                            StringDecoder.decode(""));
                    return;
                }

                screenId = params.getString(
                        StringDecoder.decode(""));
                // A screen id, when present, must be 1 to 100 characters long; an empty string or
                // 101 characters drops the event with its length logged. The screen name below has
                // the same rule.
                if (screenId != null) {
                    if (screenId.length() <= 0) {
                        screenTracker.appContext.log().debug.logArg(
                                StringDecoder.decode(""),
                                screenId.length()
                        );
                        return;
                    } else {
                        if (screenId.length() > 100) {
                            screenTracker.appContext.log().debug.logArg(
                                    StringDecoder.decode(""),
                                    screenId.length()
                            );
                            return;
                        }
                    }
                }

                screenName = params.getString(
                        StringDecoder.decode(""));
                if (screenName != null) {
                    if (screenName.length() <= 0) {
                        screenTracker.appContext.log().debug.logArg(
                                StringDecoder.decode(""),
                                screenName.length()
                        );
                        return;
                    } else {
                        if (screenName.length() > 100) {
                            screenTracker.appContext.log().debug.logArg(
                                    StringDecoder.decode(""),
                                    screenName.length()
                            );
                            return;
                        }
                    }
                }

                // A missing screen name is taken from the current activity's class through
                // getScreenName, or set to a constant when there is no activity.
                if (screenName == null) {
                    Activity activity = screenTracker.currentActivity;
                    if (activity != null) {
                        Class cls = activity.getClass();
                        StringDecoder.decode("");
                        screenName = screenTracker.getScreenName(cls);
                    } else {
                        screenName = StringDecoder.decode("");
                    }
                }

                ReferrerInfo referrerInfo = screenTracker.currentScreen;

                // The duplicate check runs once after pendingCheck is set, because it clears the
                // flag. The event is dropped only when both class and name match the current
                // screen.
                if (screenTracker.pendingCheck && referrerInfo != null) {
                    screenTracker.pendingCheck = false;
                    boolean sameClass = ObjectHelper
                            .equal(referrerInfo.screenClass, screenName);
                    boolean sameName = ObjectHelper
                            .equal(referrerInfo.screenName, screenId);
                    if (sameClass && sameName) {
                        screenTracker.appContext.log().debug.log(
                                StringDecoder.decode(""));
                        return;
                    }
                }

            }

            ReferrerInfo referrerInfo2;
            screenTracker.appContext.log().info.logArgs(
                    StringDecoder.decode(""),
                    screenId == null ? StringDecoder.decode("") : screenId,
                    screenName == null ? StringDecoder.decode("") : screenName
            );
            // The screen that becomes previous is the current screen, or the earlier previous
            // screen when none is current.
            if (screenTracker.currentScreen == null) {
                referrerInfo2 = screenTracker.previousScreen;
            } else {
                referrerInfo2 = screenTracker.currentScreen;
            }

            // The new screen gets a fresh unique id and the caller's timestamp; it becomes both
            // the current screen and the last screen.
            ReferrerInfo referrerInfo3 = new ReferrerInfo(
                    screenId,
                    screenName,
                    screenTracker
                            .appContext.utils()
                            .nextUniqueId(),
                    true,
                    timestamp
            );

            screenTracker.currentScreen = referrerInfo3;
            screenTracker.previousScreen = referrerInfo2;
            screenTracker.lastScreen = referrerInfo3;

            Objects.requireNonNull(screenTracker.appContext.clock);
            long elapsedRealtime = SystemClock.elapsedRealtime();

            // The screen event is posted with the new and previous screens and the elapsed time,
            // and is not passed to queueEvent.
            screenTracker.appContext.scheduler().post(new ReplayEventRunnable(screenTracker, params, referrerInfo3, referrerInfo2, elapsedRealtime));
        } else {
            // Other events are queued.
            boolean authPrivacy = !isInternallyLoggable || this.eventInterceptor == null
                    || BundleSanitizer.isInternalEvent(eventName);
            // The sixth argument is true unless this is an app event while an interceptor is set
            // and the event is not internal; isPreInitialized is passed last.
            queueEvent(userAgent, eventName, timestamp, params, isInternallyLoggable,
                    authPrivacy, isPreInitialized);
        }
    }

    // Posts a bundle with the given id, the current time and an optional name and bundle.
    public final void logInternalEventWithOrigin(String originAppId, String originEventName, Bundle originParams) {
        // The clock is required but not read; the time comes from System.currentTimeMillis.
        Objects.requireNonNull(appContext.clock);
        final long currentTime = System.currentTimeMillis();

        Preconditions.checkNotEmpty(
                originAppId
        );

        final Bundle internalEventParams = new Bundle();
        internalEventParams.putString(
                StringDecoder.decode(""),
                originAppId
        );
        internalEventParams.putLong(
                StringDecoder.decode(""),
                currentTime
        );

        // The optional name and bundle are added together only when a name is given; originParams
        // may still be null then.
        if (originEventName != null) {
            internalEventParams.putString(
                    StringDecoder.decode(""),
                    originEventName
            );
            internalEventParams.putBundle(
                    StringDecoder.decode(""),
                    originParams);
        }

        // The bundle is handed to a SwitchTask with code 5 on the scheduler, and nothing is logged
        // directly here.
        SwitchTask task =
                new SwitchTask(
                        this,
                        internalEventParams,
                        5
                );
        appContext.scheduler().post(
                task);
    }

    // Resets the service-side session and logs an event when the stored OS version differs from the current one.
    public final void checkAppVersionChange() {
        requireInitialized();
        requireDone();
        // Nothing happens when the context is not ready, including the change to
        // dataCollectionEnabled.
        if (this.appContext.isReady()) {
            AppContext context = this.appContext;
            if (context.config.isEnabled((String) null,
                    FlagKeys.UPGRADE_EVENT)) {
                ConfigFlags luju = this.appContext.config;
                Objects.requireNonNull(luju.appContext);
                Boolean zzj = luju.getBoolean(
                        StringDecoder.decode(""));
                // The ManagerTask with code 6 is posted only when the upgrade flag is on and the
                // config boolean is present and true; null counts as false.
                if (zzj != null && zzj) {
                    this.appContext.log().verbose.log(
                            StringDecoder.decode(""));
                    this.appContext.scheduler().post(
                            new ManagerTask(this, 6)
                    );
                }
            }

            ServiceUploader uploader = this.appContext.serviceClient();
            uploader.requireInitialized();
            uploader.requireDone();
            RequestParcel reqP = uploader.buildRequest(true);
            // An empty record of type 3 is stored directly, with no size check, before SwitchTask
            // 7 is sent to the service.
            uploader.appContext.localStore().storeEvent(3, new byte[0]);
            uploader.runOnService(new SwitchTask(uploader, reqP, 7));

            this.dataCollectionEnabled = false;
            StorageContext mm_ = this.appContext.storage();
            mm_.requireInitialized();
            // The stored version is read before it is overwritten, so the event below carries the
            // old value. Example: stored "12" and release "13" rewrite the preference to "13" and
            // log an event with "12"; a first run with nothing stored only writes the preference.
            String OS = mm_.prefs().getString(
                    StringDecoder.decode(""), null);
            mm_.appContext.deviceInfo().ensureInitialized();
            String RELEASE = Build.VERSION.RELEASE;

            if (!TextUtils.isEmpty(RELEASE) && !RELEASE.equals(OS)) {
                SharedPreferences.Editor edit = mm_.prefs().edit();
                edit.putString(
                        StringDecoder.decode(""),
                        RELEASE);
                edit.apply();
            }

            // An empty or missing stored version logs no event, so an event needs both a previous
            // value and a change.
            if (!TextUtils.isEmpty(OS)) {
                AppContext tf_ = this.appContext;
                tf_.deviceInfo().ensureInitialized();
                if (!OS.equals(RELEASE)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            StringDecoder.decode(""),
                            OS);
                    logEventAtCurrentTime(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            bundle
                    );
                }
            }
        }
    }

    // Logs an event with the current timestamp.
    public final void logEventAtCurrentTime(String str, String str2, Bundle bundle) {
        requireInitialized();
        AppContext tf_ = this.appContext;
        Objects.requireNonNull(tf_.clock);
        // Goes through logEventAtTime, which treats the call as a trusted app event.
        logEventAtTime(str, str2,
                System.currentTimeMillis(), bundle);
    }

    // Validates the user property and dispatches it.
    public final void setUserPropertyChecked(String str, String str2, Object obj, boolean z,
                                             long j) {
        int i;
        String str3 = str == null ? StringDecoder.decode("") : str;

        // With z true the name is checked by validateUserProperty. Otherwise an invalid name gives
        // 6, a reserved name gives 15, and a name longer than 24 characters gives 6.
        if (z) {
            i = this.appContext.utils()
                    .validateUserProperty(str2);
        } else {
            BundleSanitizer sanitizer = this.appContext.utils();
            if (sanitizer.isValidParamName(
                    StringDecoder.decode(""), str2)) {
                if (!sanitizer.checkNotReserved(StringDecoder
                        .decode(""), ReservedNames.RESERVED, null, str2)) {
                    i = 15;
                } else {
                    if (sanitizer.checkLength(
                            StringDecoder.decode(""), 24, str2)) {
                        i = 0;
                    } else {
                        i = 6;
                    }
                }
            } else {
                i = 6;
            }
        }

        // A failed name check is reported with the name cut to 24 characters and its length, and
        // the property is not sent.
        if (i != 0) {
            BundleSanitizer sanitizer = this.appContext.utils();
            this.appContext.utils()
                    .reportError(
                            this.failureHandler, null, i,
                            StringDecoder.decode(""),
                            sanitizer.truncate(str2, 24, true),
                            str2 != null ? str2.length() : 0
                    );
            return;
        }

        // A failed value check is reported with the value's length for string values and 0
        // otherwise, and the property is dropped.
        if (obj != null) {
            int w = this.appContext.utils()
                    .checkValue(str2, obj);
            if (w != 0) {
                BundleSanitizer sanitizer = this.appContext.utils();
                this.appContext.utils()
                        .reportError(
                                this.failureHandler,
                                null, w,
                                StringDecoder.decode(""),
                                sanitizer.truncate(str2, 24, true),
                                !(obj instanceof String) && !(obj instanceof CharSequence) ? 0 :
                                        obj.toString().length());
                return;
            }

            Object i2 = this.appContext.utils()
                    .sanitizeValueFor(str2, obj);
            // When sanitizing returns null the property is dropped with no report.
            if (i2 != null) {
                this.dispatchUserProperty(str3, str2, j, i2);
                return;
            }
            return;
        }

        // A null value skips the value checks and is sent as null.
        this.dispatchUserProperty(str3, str2, j, null);
    }

    // Validates a conditional user property bundle and posts it.
    public final void setConditionalUserProperty(Bundle userPropertyBundle, long j) {
        Preconditions.checkNotNull(userPropertyBundle);
        // Works on a copy, so the caller's bundle keeps its keys and values after the removal and
        // defaults below.
        Bundle params = new Bundle(userPropertyBundle);

        String originParams =
                params.getString(
                        StringDecoder.decode(""));
        // A non-empty value under this key is logged as an error and then removed, so it never
        // reaches the posted task.
        if (!TextUtils.isEmpty(
                originParams)) {
            this.appContext.log().error
                    .log(StringDecoder.decode(""));
        }

        params.remove(StringDecoder.decode(""));
        // putDefault fills each expected key with its type and default, using 0 for the two Long
        // entries, before the required fields are checked.
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(params,
                StringDecoder.decode(""), Object.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        Long l = 0L;
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), Long.class, l);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), Bundle.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), Bundle.class, null);
        BundleHelper.putDefault(
                params,
                StringDecoder.decode(""), Long.class, l);
        BundleHelper.putDefault(
                params, StringDecoder.decode(""), String.class, null);
        BundleHelper.putDefault(params,
                StringDecoder.decode(""), Bundle.class, null);
        // Two strings must be non-empty and one value non-null, or the precondition checks fail.
        Preconditions.checkNotEmpty(params.getString(StringDecoder.decode("")));
        Preconditions.checkNotEmpty(params.getString(StringDecoder.decode("")));
        Preconditions.checkNotNull(params.get(StringDecoder.decode("")));
        // The caller's time j is stored in the bundle, so the posted task reads it from there.
        params.putLong(
                StringDecoder.decode(""), j);
        String property = params.getString(
                StringDecoder.decode(""));
        Object value = params.get(
                StringDecoder.decode(""));
        // Errors are logged, not reported through failureHandler: an invalid name, an invalid
        // value or a value that sanitizes to null each stop the property.
        if (this.appContext.utils().validateUserProperty(property) != 0) {
            appContext.log().propertyError.logArg(
                    StringDecoder.decode(""),
                    appContext.formatter.formatUserProperty(property)
            );
        } else if (appContext.utils().checkValue(property, value) != 0) {
            appContext.log().propertyError.logArgs(
                    StringDecoder.decode(""),
                    appContext.formatter.formatUserProperty(property),
                    value
            );
        } else {
            Object sanitized = appContext.utils().
                    sanitizeValueFor(property, value);
            if (sanitized == null) {
                appContext.log().propertyError.logArgs(
                        StringDecoder.decode(""),
                        appContext.formatter.formatUserProperty(property),
                        value
                );
                return;
            }
            // The sanitized value replaces the original in the bundle before the range checks.
            BundleHelper.setValue(params, sanitized);
            long l2 = params.getLong(
                    StringDecoder.decode(""));
            if (!TextUtils.isEmpty(
                    params.getString(
                            StringDecoder.decode("")))) {
                Objects.requireNonNull(appContext);
                // The first long value must be between 1 and 15552000000 inclusive, but only when
                // a certain string is non-empty; otherwise it is not checked.
                if (l2 > 15552000000L || l2 < 1) {
                    appContext.log().propertyError.logArgs(
                            StringDecoder.decode(""),
                            appContext.formatter.formatUserProperty(property),
                            Long.valueOf(l2)
                    );
                    return;
                }
            }
            long l3 = params.getLong(
                    StringDecoder.decode(""));
            Objects.requireNonNull(appContext);
            // The second long value must always be between 1 and 15552000000 inclusive; only then
            // is the bundle posted as MediatorTask 5, and any other value is logged with the
            // value.
            if (l3 <= 15552000000L && l3 >= 1) {
                appContext.scheduler().post(
                        new MediatorTask(this, params, 5));
                return;
            }
            appContext.log().propertyError.logArgs(
                    StringDecoder.decode(""),
                    appContext.formatter.formatUserProperty(property), Long.valueOf(l3));
        }
    }

    // Logs an app event with an explicit timestamp.
    public final void logEventAtTime(String paramString1, String paramString2, long paramLong, Bundle paramBundle) {
        requireInitialized();
        // Params are sanitized only when no interceptor is set or the event is internal; isTrusted
        // is true, so the untrusted name check in logEventInternal is skipped.
        boolean z = eventInterceptor == null || BundleSanitizer
                .isInternalEvent(paramString2);
        logEventInternal(paramString1, paramString2, paramLong, paramBundle,
                true, z, true, (String) null);
    }

    public final String getCurrentScreenName() {
        // Returns null until a screen name is set, and again after updateConsent clears it on a
        // consent change.
        return (String) this.currentScreenName.get();
    }

    @Override
    public final boolean canComplete() {
        return false;
    }

    public final void setCurrentScreenName(String str) {
        this.currentScreenName.set(str);
    }
}
