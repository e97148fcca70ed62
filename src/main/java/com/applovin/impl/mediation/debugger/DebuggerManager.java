/*
 * Fetches mediation debugger data through a background task, parses the JSON reply into ad units,
 * networks and a spec, and hands them to a list adapter that a MaxDebuggerActivity displays.
 * showDebugger stores optional settings, starts a load, and launches the activity unless one is
 * open or a launch is pending. Activity lifecycle callbacks then bind the adapter to the new
 * activity and track it through a static weak reference and a static launching flag. These are
 * shared by every instance. After a successful load it either schedules clearSettings after a
 * delay or may show an error dialog.
 */
package com.applovin.impl.mediation.debugger;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.tasks.c_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two a overloads are the callbacks of the implemented interface: the first receives the
 * parsed response and status, and the second receives a failure status and message.
 */
public class DebuggerManager implements com.applovin.impl.sdk.network.b_2.c_2<JSONObject> {

    private final p sdk;
    private final y logger;
    private final Context context;

    /**
     * A single adapter is built once and reused. Every load result and every new debugger activity
     * goes through this same object.
     */
    private final com.applovin.impl.mediation.debugger.ui.b.b_2 listAdapter;

    private final a_2 presenter;
    /**
     * Static and weak, so the activity is not kept alive by this class. onActivityDestroyed sets
     * it to null.
     */
    private static WeakReference<MaxDebuggerActivity> debuggerActivity;
    /**
     * Set when a launch starts and cleared in onActivityCreated. This stops a second startActivity
     * while the first activity is still being created.
     */
    private static final AtomicBoolean activityLaunching = new AtomicBoolean();
    private boolean autoClose;
    /**
     * Guards registerActivityCallbacks so the lifecycle listener is added only once per instance.
     */
    private boolean initialized;

    /**
     * Filled by parseAdUnits and keyed by each unit's m() value. parseNetworks passes it to each
     * network object, so ad units must be parsed first. A later unit with the same key replaces
     * the earlier one.
     */
    private final Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> adUnitsByName = CollectionUtils.map();

    /**
     * Stops overlapping loads. It is set by loadSettings and cleared in the failure callback.
     */
    private final AtomicBoolean loadInProgress = new AtomicBoolean();

    /**
     * Null when no settings were given or after clearSettings. getSettingList then returns null
     * for every key.
     */
    private @Nullable Map<String, List<?>> settings;

    private int closeDelaySeconds = 2;

    /**
     * The context comes from the static p.y(), not from sdk, and is used for both the adapter and
     * the launch intent.
     */
    public DebuggerManager(final p sdk) {
        this.sdk = sdk;
        this.logger = sdk.L();
        this.context = p.y();
        listAdapter = new com.applovin.impl.mediation.debugger.ui.b.b_2(context);
        presenter = new a_2(sdk, listAdapter);
    }

    /**
     * Runs the full showDebugger path with null settings. It starts a load if none is running and
     * opens the debugger if it is closed.
     */
    public void clearSettings() {
        showDebugger(null);
    }

    public void loadSettings() {
        // Only the caller that flips the flag from false to true submits a task. Concurrent calls
        // return without doing anything.
        if (loadInProgress.compareAndSet(false, true)) {
            final c_2 task = new c_2(this, sdk);
            sdk.M().a(task, o_2.a_2.k);
        }
    }

    /**
     * The delay is in seconds and is used only when autoClose is true. With autoClose=true and 5,
     * the success callback runs clearSettings after 5000 ms.
     */
    public void configure(final boolean autoClose, final int closeDelaySeconds) {
        this.autoClose = autoClose;
        this.closeDelaySeconds = closeDelaySeconds;
    }

    public void showDebugger(final @Nullable Map<String, List<?>> settings) {
        this.settings = settings;

        // The settings are stored before the load starts, so getSettingList can read them while
        // the task and activity are running.
        loadSettings();

        // Both checks are needed because the weak reference stays empty until onActivityCreated
        // runs. The flag covers the gap between startActivity and creation.
        if (!isDebuggerOpen() && activityLaunching.compareAndSet(false, true)) {
            if (!initialized) {
                registerActivityCallbacks();
                initialized = true;
            }
            final Intent debuggerIntent = new Intent(context, MaxDebuggerActivity.class);
            // The context may not be an Activity, and Android requires NEW_TASK when starting an
            // activity from such a context.
            debuggerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            y.f(StringDecoder.decode(""), StringDecoder.decode(""));
            context.startActivity(debuggerIntent);
        } else {
            y.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Nullable
    public List<?> getSettingList(final String key) {
        // An empty map is treated like a null one, so a missing key and absent settings both give
        // null.
        if (settings == null || settings.isEmpty()) return null;

        return settings.get(key);
    }

    /**
     * Only the first ad unit matching both conditions matters, and the loop stops there.
     */
    private void showErrorDialogIfNeeded(final List<com.applovin.impl.mediation.debugger.b.c.b_2> adUnits) {
        boolean shouldShow = false;
        for (final com.applovin.impl.mediation.debugger.b.c.b_2 adUnit : adUnits) {
            if (adUnit.e() && adUnit.a() == com.applovin.impl.mediation.debugger.b.c.b_2.a_2.c) {
                shouldShow = true;
                break;
            }
        }

        if (shouldShow) {
            // The dialog is posted to the UI thread 2000 ms later. The current activity is looked
            // up only when it runs, so it may differ from the one current at load time.
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = sdk.x();
                    // A finishing or missing activity cannot host a dialog, so the dialog is
                    // skipped and a message is logged.
                    if (activity != null && !activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setTitle(StringDecoder.decode(""))
                                .setMessage(StringDecoder.decode(""))
                                .setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // The positive button reopens the debugger flow with
                                        // settings cleared.
                                        clearSettings();
                                    }
                                })
                                .setNegativeButton(StringDecoder.decode(""), null)
                                .create()
                                .show();
                    } else {
                        y.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }, TimeUnit.SECONDS.toMillis(2));
        }
    }

    private List<com.applovin.impl.mediation.debugger.b.c.b_2> parseAdUnits(final JSONObject response, final p sdk) {
        // A missing array falls back to an empty JSONArray, so the loop runs zero times and an
        // empty list is returned.
        final JSONArray adUnitsJson = JsonUtils.getJSONArray(response, StringDecoder.decode(""), new JSONArray());

        final List<com.applovin.impl.mediation.debugger.b.c.b_2> adUnits = new ArrayList<>(adUnitsJson.length());
        for (int i = 0; i < adUnitsJson.length(); i++) {
            // Array elements that are not JSON objects come back as null and are skipped rather
            // than failing the parse.
            final JSONObject adUnitObj = JsonUtils.getJSONObject(adUnitsJson, i, null);
            if (adUnitObj != null) {
                final com.applovin.impl.mediation.debugger.b.c.b_2 adUnit =
                        new com.applovin.impl.mediation.debugger.b.c.b_2(adUnitObj, sdk);
                adUnits.add(adUnit);

                adUnitsByName.put(adUnit.m(), adUnit);
            }
        }

        // The sort relies on b_2 being Comparable. It happens after every unit is added to the
        // name map, so map contents do not depend on order.
        Collections.sort(adUnits);

        return adUnits;
    }

    private List<com.applovin.impl.mediation.debugger.b.a.a_2> parseNetworks(final JSONObject response,
            final List<com.applovin.impl.mediation.debugger.b.c.b_2> adUnits, final p sdk) {
        final JSONArray networksJson = JsonUtils.getJSONArray(response, StringDecoder.decode(""), new JSONArray());

        final List<com.applovin.impl.mediation.debugger.b.a.a_2> networks = new ArrayList<>(networksJson.length());
        for (int i = 0; i < networksJson.length(); i++) {
            final JSONObject networkJson = JsonUtils.getJSONObject(networksJson, i, null);
            if (networkJson != null) {
                // Each network gets the shared name map, so it can link to ad units parsed just
                // before.
                networks.add(new com.applovin.impl.mediation.debugger.b.a.a_2(networkJson, adUnitsByName, sdk));
            }
        }

        Collections.sort(networks);

        return networks;
    }

    // Keeps only the entries listed among the SDK's initialization ad unit ids.
    private List<com.applovin.impl.mediation.debugger.b.a.a_2> filterByInitializedAdUnits(
            final List<com.applovin.impl.mediation.debugger.b.a.a_2> networks, final p sdk) {
        final List<String> initializationAdUnitIds = sdk.C().getInitializationAdUnitIds();
        // A null or empty id list gives an empty result, not the unfiltered networks.
        if (initializationAdUnitIds != null && !initializationAdUnitIds.isEmpty()) {
            final List<com.applovin.impl.mediation.debugger.b.a.a_2> initializedAdUnits =
                    new ArrayList<>(initializationAdUnitIds.size());
            for (final com.applovin.impl.mediation.debugger.b.a.a_2 adUnit : networks) {
                if (initializationAdUnitIds.contains(adUnit.a())) {
                    initializedAdUnits.add(adUnit);
                }
            }
            return initializedAdUnits;
        }

        return Collections.emptyList();
    }

    private com.applovin.impl.mediation.debugger.b.b.b_2 parseInfo(final JSONObject response) {
        // A missing field gives an empty version string rather than null.
        final String version = JsonUtils.getString(response, StringDecoder.decode(""), "");

        return new com.applovin.impl.mediation.debugger.b.b.b_2(version);
    }

    @Override
    public void a(final JSONObject response, final int statusCode) {
        // Order matters here: parseAdUnits fills adUnitsByName, which parseNetworks reads.
        final List<com.applovin.impl.mediation.debugger.b.c.b_2> adUnits = parseAdUnits(response, sdk);
        final List<com.applovin.impl.mediation.debugger.b.a.a_2> networks = parseNetworks(response, adUnits, sdk);
        final List<com.applovin.impl.mediation.debugger.b.a.a_2> filteredAdUnits = filterByInitializedAdUnits(networks, sdk);

        final com.applovin.impl.mediation.debugger.b.b.b_2 parsedSpec = parseInfo(response);

        // If the nested object is absent, initDataResponse is null and both reads below use their
        // null defaults.
        final JSONObject initDataResponse = JsonUtils.getJSONObject(response, StringDecoder.decode(""), null);
        final String installId = JsonUtils.getString(initDataResponse, StringDecoder.decode(""), null);
        final String testAdsEnabled = JsonUtils.getString(initDataResponse, StringDecoder.decode(""), null);
        final String privacySettingsStr = JsonUtils.getString(response, StringDecoder.decode(""), null);

        // The adapter gets the full network list and the filtered one separately.
        listAdapter.a(adUnits, networks, filteredAdUnits, parsedSpec, installId, testAdsEnabled, privacySettingsStr, sdk);

        if (parsedSpec.g()) {
            presenter.a();
        }
        
        // Auto-close and the error dialog are exclusive. With autoClose set, the dialog check
        // never runs for this load.
        if (isAutoClose()) {
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    clearSettings();
                }
            }, TimeUnit.SECONDS.toMillis(closeDelaySeconds));
        } else {
            showErrorDialogIfNeeded(adUnits);
        }
    }

    @Override
    public void a(final int statusCode, final String error, final JSONObject response) {
        if (y.a()) {
            logger.e(StringDecoder.decode(""), StringDecoder.decode("") + statusCode);
        }

        y.i(StringDecoder.decode(""), StringDecoder.decode(""));

        // All-null arguments make the adapter's state show the failed load.
        listAdapter.a(null, null, null, null, null, null, null, sdk);

        // Clearing the flag here lets a later loadSettings submit a new task after this failure.
        loadInProgress.set(false);
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public static WeakReference getActivityReference() {
        return debuggerActivity;
    }

    /**
     * Returns the value just stored, so callers can pass null to clear it and get null back.
     */
    public static WeakReference setDebuggerActivity(final WeakReference activityRef) {
        debuggerActivity = activityRef;
        return debuggerActivity;
    }

    public static AtomicBoolean getLaunchingFlag() {
        return activityLaunching;
    }

    private void registerActivityCallbacks() {
        sdk.w().a(new com.applovin.impl.sdk.utils.a_2() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MaxDebuggerActivity) {
                    y.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The adapter is rebound only when no live activity is tracked or a different
                    // instance was created, for example after recreation.
                    if (!isDebuggerOpen() || getActivityReference().get() != activity) {
                        com.applovin.impl.mediation.debugger.ui.b.a_2 activityRef = (MaxDebuggerActivity) activity;
                        setDebuggerActivity(new WeakReference(activityRef));
                        activityRef.setListAdapter(listAdapter, sdk.w());
                    }
                    // Cleared on every debugger creation, even when no rebinding happened, so a
                    // later showDebugger can launch again.
                    getLaunchingFlag().set(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MaxDebuggerActivity) {
                    y.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    setDebuggerActivity(null);
                }
            }
        });
    }

    /**
     * True only while the weak reference exists and its activity has not been collected or
     * cleared.
     */
    private boolean isDebuggerOpen() {
        final Reference activityRef = debuggerActivity;
        return (activityRef != null && activityRef.get() != null);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + listAdapter + StringDecoder.decode("");
    }
}
