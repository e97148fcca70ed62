/*
 * One class serves three callback roles, and each role casts the constructor's target to a
 * different type: completion listener, activity-result callback and success continuation. As a
 * completion listener it reads several JSON strings from the shared PhoneManagerProConfig and
 * hands each to its consumer: remote config groups and settings, the ad limit state, the event
 * list, stored preferences, SettingsParser, TimeoutConfig and RemoteConfigCache. A target of the
 * wrong type for the method being called throws ClassCastException.
 */
package com.cyrito.core.firebase;

import antivirus.RemoteConfigCache;

import app.crypto.strings.StringCipher;

import adlimit.AdLimitState;

import app.prefs2.PreferenceStore;

import app.config.RemoteConfig;

import app.measurement.StringDecoder;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.ConfigGetter;
import com.cyrito.event.EventSdkInitializer;
import com.cyrito.event.JsonStringList;
import com.cyrito.ui.home.main.junk.StartJunkPage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

public final class ConfigActivator implements OnCompleteListener<Boolean>, ActivityResultCallback, SuccessContinuation {
    /**
     * Typed as Object because each callback casts it to its own type; only the callback matching
     * how this instance was built can use it.
     */
    public final Object target;

    @Override
    public final void onComplete(Task<Boolean> task) {
        // The cast comes first, so a wrong target fails before any config is touched.
        PhoneManagerProConfig phoneManagerProConfig = (PhoneManagerProConfig) this.target;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // The result of isSuccessful is not used, so every step below runs for a failed task too.
        task.isSuccessful();
        ConfigGetter.putConfig(FetchAndActiveCallback.INSTANCE);

        Objects.requireNonNull(GlobalAdManager.INSTANCE);

        Objects.requireNonNull(RemoteConfig.PLACEHOLDER);
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;

        PhoneManagerProConfig sharedConfig = PhoneManagerProConfig.instance;
        // Throws NullPointerException if the shared config instance is not set, which stops all
        // the updates that follow.
        Objects.requireNonNull(sharedConfig);

        String stringValue = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        remoteConfig.parseGroups(stringValue);
        remoteConfig.parseSettings(sharedConfig.getStringValue(StringDecoder.decodeString("")));
        AdLimitState.INSTANCE.setPrimaryConfig(sharedConfig.getStringValue(StringDecoder.decodeString("")));
        EventSdkInitializer eventSdk = EventSdkInitializer.instance;

        Objects.requireNonNull(phoneManagerProConfig);

        String eventJson = phoneManagerProConfig.getStringValue(StringDecoder.decodeString(""));
        Objects.requireNonNull(eventSdk);
        JsonStringList jsonCache = JsonStringList.instance;

        // Each section is reparsed only when its JSON differs from the one already loaded
        if (!Objects.equals(jsonCache.json, eventJson)) {
            jsonCache.setJson(eventJson);
        }
        Objects.requireNonNull(StringCipher.INSTANCE);
        Objects.requireNonNull(PreferenceStore.Companion);
        PreferenceStore store = PreferenceStore.Companion.getInstance();
        String stored = store.getStoredValue();
        // Same change check as for the event list: importJson runs only when the stored value
        // differs from the store's cached JSON.
        if (!Objects.equals(store.getCachedJson(), stored)) {
            store.importJson(stored);
        }
        SettingsParser settingsParser = SettingsParser.INSTANCE;
        Objects.requireNonNull(settingsParser);

        String configValue = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        // SettingsParser sets rawJson only after a complete parse, so a failed parse leaves the
        // old string and the next activation tries again.
        if (!Objects.equals(settingsParser.rawJson, configValue)) {
            settingsParser.parseSettings(configValue);
        }

        TimeoutConfig timeoutConfig = TimeoutConfig.INSTANCE;
        Objects.requireNonNull(timeoutConfig);

        String timeoutStr = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        // TimeoutConfig likewise records rawJson only on success, so bad input is retried on each
        // activation.
        if (!Objects.equals(timeoutConfig.rawJson, timeoutStr)) {
            timeoutConfig.loadFromJson(timeoutStr);
        }

        Objects.requireNonNull(RemoteConfigCache.LOCK);
        // Applied on every completion with no change check, using the target config rather than
        // the shared instance.
        RemoteConfigCache.INSTANCE.applyConfig(phoneManagerProConfig.getStringValue(StringDecoder.decodeString("")));
    }

    public ConfigActivator(Object obj) {
        this.target = obj;
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.e0nA.e0nA_2 result = (com.google.firebase.remoteconfig.internal.e0nA.e0nA_2) this.target;
        pk.b_2 ignored = (pk.b_2) obj;
        int[] values = com.google.firebase.remoteconfig.internal.e0nA.rdQ;
        // Wraps the target in an already-completed task, so the continuation resolves at once to
        // that value.
        return Tasks.forResult(result);
    }

    @Override
    public final void onActivityResult(Object obj) {
        StartJunkPage startJunkPage = (StartJunkPage) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // The activity result is not inspected, so any result starts the delete task on the target
        // page.
        StartJunkPage.startDeleteTask(startJunkPage);
    }
}
