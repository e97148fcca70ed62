package com.cyrito.core.firebase;

import antivirus.RemoteConfigCache;

import app.crypto.strings.StringCipher;

import limits.AdLimitState;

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

import dots.CommonHelpers;

import java.util.Objects;

public final class ConfigActivator implements OnCompleteListener, ActivityResultCallback, SuccessContinuation {
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        PhoneManagerProConfig phoneManagerProConfig = (PhoneManagerProConfig) this.target;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        task.isSuccessful();
        ConfigGetter.putConfig(PhoneManagerProConfig$fetchAndActive$1$1.instance);

        GlobalAdManager.Companion companion = GlobalAdManager.COMPANION;
        Objects.requireNonNull(GlobalAdManager.INSTANCE);

        Objects.requireNonNull(RemoteConfig.COMPANION);
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;

        PhoneManagerProConfig sharedConfig = PhoneManagerProConfig.INSTANCE;
        Objects.requireNonNull(sharedConfig);

        String stringValue = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        remoteConfig.parseGroups(stringValue);
        remoteConfig.parseOptions(sharedConfig.getStringValue(StringDecoder.decodeString("")));
        AdLimitState.Companion limitCompanion = AdLimitState.COMPANION;
        AdLimitState.INSTANCE.load(sharedConfig.getStringValue(StringDecoder.decodeString("")));
        EventSdkInitializer.Companion eventCompanion = EventSdkInitializer.companion;
        EventSdkInitializer eventSdk = EventSdkInitializer.INSTANCE;

        Objects.requireNonNull(phoneManagerProConfig);

        String eventJson = phoneManagerProConfig.getStringValue(StringDecoder.decodeString(""));
        Objects.requireNonNull(eventSdk);
        JsonStringList.Companion listCompanion = JsonStringList.COMPANION;
        JsonStringList jsonCache = JsonStringList.INSTANCE;

        // Each section is reparsed only when its JSON differs from the one already loaded
        if (!CommonHelpers.areEqual(jsonCache.json, eventJson)) {
            jsonCache.setJson(eventJson);
        }
        Objects.requireNonNull(StringCipher.instance);
        Objects.requireNonNull(PreferenceStore.marker);
        PreferenceStore store = PreferenceStore.instance;
        String stored = store.getStoredValue();
        if (!CommonHelpers.areEqual(store.cachedJson, stored)) {
            store.importJson(stored);
        }
        SettingsParser.Companion parserCompanion = SettingsParser.COMPANION;
        SettingsParser settingsParser = SettingsParser.INSTANCE;
        Objects.requireNonNull(settingsParser);

        String configValue = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        if (!CommonHelpers.areEqual(settingsParser.rawJson, configValue)) {
            settingsParser.parseSettings(configValue);
        }

        TimeoutConfig.Companion timeoutCompanion = TimeoutConfig.COMPANION;
        TimeoutConfig timeoutConfig = TimeoutConfig.INSTANCE;
        Objects.requireNonNull(timeoutConfig);

        String timeoutStr = sharedConfig.getStringValue(StringDecoder.decodeString(""));
        if (!CommonHelpers.areEqual(timeoutConfig.rawJson, timeoutStr)) {
            timeoutConfig.loadFromJson(timeoutStr);
        }

        Objects.requireNonNull(RemoteConfigCache.COMPANION);
        RemoteConfigCache.INSTANCE.load(phoneManagerProConfig.getStringValue(StringDecoder.decodeString("")));
    }

    public ConfigActivator(Object obj) {
        this.target = obj;
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.e0nA.e0nA_2 result = (com.google.firebase.remoteconfig.internal.e0nA.e0nA_2) this.target;
        pk.b_2 ignored = (pk.b_2) obj;
        int[] values = com.google.firebase.remoteconfig.internal.e0nA.rdQ;
        return Tasks.forResult(result);
    }

    @Override
    public final void onActivityResult(Object obj) {
        StartJunkPage startJunkPage = (StartJunkPage) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        StartJunkPage.startDeleteTask(startJunkPage);
    }
}
