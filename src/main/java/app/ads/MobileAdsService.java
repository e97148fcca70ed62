/*
 * Serves as the ads client service. It provides a one-time startup in zzk, URL opening in zzl and
 * zzr, and registration of listeners, adapters and settings, all backed by collaborators passed to
 * the constructor. Much of the behavior depends on BooleanPreference flags read through
 * zzba.zzc().e0nA, so a call may do nothing under some configurations. zzk, zzl and zzr initialize
 * the ad settings with the context before reading those flags. The synchronized methods share this
 * object's monitor with zzk.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcn;
import com.google.android.gms.ads.internal.client.zzda;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.util.zzas;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdse;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

public final class MobileAdsService extends zzcn {
    public final AdsManager listenerRegistry;
    public final Context context;
    public final StorageProvider cacheManager;
    public final MeasurementBridge consentManager;
    public final AdLoader3 settingsHolder;
    public final ReporterConfig adConfig;
    public final AdCache2 webViewHelper;
    public final CacheStore adLoaderManager;
    public final ContextWrapper2 pluginRegistry;
    public final FlagHolder initGuard;
    public final ConfigLoader executors;
    public final ConfigLoader2 backgroundExecutor;
    public final AdapterFactory appInfo;
    /**
     * This field is written and read only inside zzk, which holds this object's lock. Once true it
     * stays true, so later zzk calls only log and return.
     */
    @GuardedBy("this")
    public boolean initialized;

    /**
     * Stores each collaborator as given. initialized starts false, so the first zzk call runs the
     * full startup.
     */
    public MobileAdsService(Context context, ReporterConfig reporterConfig, AdapterFactory adapterFactory, StorageProvider storageProvider, ConfigLoader configLoader, AdLoader3 adLoader3, MeasurementBridge measurementBridge, ConfigLoader2 configLoader2, CacheStore adLoaderManager, ContextWrapper2 pluginRegistry, AdCache2 webViewHelper, AdsManager listenerRegistry, FlagHolder flagHolder) {
        this.context = context;
        this.adConfig = reporterConfig;
        this.appInfo = adapterFactory;
        this.cacheManager = storageProvider;
        this.executors = configLoader;
        this.settingsHolder = adLoader3;
        this.consentManager = measurementBridge;
        this.backgroundExecutor = configLoader2;
        this.adLoaderManager = adLoaderManager;
        this.pluginRegistry = pluginRegistry;
        this.webViewHelper = webViewHelper;
        this.listenerRegistry = listenerRegistry;
        this.initGuard = flagHolder;
        initialized = false;
    }

    public final synchronized float zze() {
        return zzt.zzr().zza();
    }

    public final String zzf() {
        return this.adConfig.versionString;
    }

    public final List zzg() throws RemoteException {
        return this.settingsHolder.getStatusList();
    }

    public final void zzh(String str) {
        this.executors.ensureEntry(str);
    }

    /**
     * Only clears the settings holder's enabled flag; no other state is touched.
     */
    public final void zzi() {
        this.settingsHolder.enabled = false;
    }

    public final void zzj(boolean z) throws RemoteException {
        // The boolean is stored under a fixed key, and turning it off also calls removeIfPresent.
        // An IOException from the cache is rethrown as a RemoteException with the same message,
        // because that is the only checked exception the method declares.
        try {
            FileLifecycleCache fileLifecycleCache = FileLifecycleCache.getInstance(this.context);
            fileLifecycleCache.settings.putBoolean(Strings.decodeString(""), z);
            if (!z) {
                fileLifecycleCache.removeIfPresent();
            }
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public final synchronized void zzk() {
        boolean booleanValue;
        // A repeat call logs a message and returns without repeating any step.
        if (this.initialized) {
            AdLog.zzj(Strings.decodeString(""));
            return;
        }
        AdSettingsKt.initialize(this.context);
        // The guard flag is turned on only when DEFAULT_CONFIG is true, and it is never turned off
        // here. The guard's own lock is held while checking and setting it.
        FlagHolder flagHolder = this.initGuard;
        synchronized (flagHolder) {
            booleanValue = ((Boolean) ConfigDefaults.DEFAULT_CONFIG.get()).booleanValue();
            if (booleanValue && !flagHolder.enabled) {
                flagHolder.enabled = true;
            }
        }
        zzt.zzo().oz(this.context, this.adConfig);
        zzt.zzc().R(this.context);
        // The flag is set before the remaining steps, so a failure in one of them still blocks a
        // second full startup.
        this.initialized = true;
        this.settingsHolder.initialize();
        // Each loader schedules one task through zzq and one on its own executor. The background
        // loader does so only when BACKGROUND_LOADER_ENABLED is true.
        ConfigLoader configLoader = this.executors;
        Objects.requireNonNull(configLoader);
        zzt.zzo().R().zzq(new DispatchTask(configLoader, 8));
        configLoader.executor.execute(new AsyncDispatchTask(configLoader, 7));
        BooleanPreference booleanPreference = AdSettingsKt.BACKGROUND_LOADER_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
            ConfigLoader2 configLoader2 = this.backgroundExecutor;
            Objects.requireNonNull(configLoader2);
            zzt.zzo().R().zzq(new ListenerTask(configLoader2, 3));
            configLoader2.executor.execute(new Tasks.IndexedTask(configLoader2, 6));
        }
        // The ad loader manager always starts. Each of the three tasks below runs on the shared
        // rdQ_2.e0nA executor only when its own flag is set.
        this.adLoaderManager.start();
        BooleanPreference booleanPreference2 = AdSettingsKt.INIT_TASK_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference2)).booleanValue()) {
            com.google.android.gms.internal.ads.rdQ_2.e0nA.execute(new TaskRunnable6(this, 1));
        }
        BooleanPreference booleanPreference3 = AdSettingsKt.STARTUP_TASK_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference3)).booleanValue()) {
            com.google.android.gms.internal.ads.rdQ_2.e0nA.execute(new StartupTask(this, 0));
        }
        BooleanPreference booleanPreference4 = AdSettingsKt.DELAYED_TASK_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference4)).booleanValue()) {
            com.google.android.gms.internal.ads.rdQ_2.e0nA.execute(new DelayedTask(this, 3));
        }
    }

    /**
     * Picks a URL and opens it when OPEN_URL_ENABLED or URL_CALLBACK_ENABLED is true. The
     * context-derived URL is used only under CONTEXT_URL_ENABLED and only when non-empty.
     * Otherwise the str argument is used, and if that is also empty, nothing happens.
     */
    public final void zzl(@Nullable String str, AdSessionHandle.IObjectWrapper iObjectWrapper) {
        String str2;
        AdSettingsKt.initialize(this.context);
        BooleanPreference booleanPreference = AdSettingsKt.CONTEXT_URL_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
            zzt.zzp();
            str2 = zzs.zzn(this.context);
        } else {
            str2 = "";
        }
        if (true == TextUtils.isEmpty(str2)) {
            str2 = str;
        }
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        BooleanPreference booleanPreference2 = AdSettingsKt.OPEN_URL_ENABLED;
        boolean booleanValue = ((Boolean) zzba.zzc().e0nA(booleanPreference2)).booleanValue();
        BooleanPreference booleanPreference3 = AdSettingsKt.URL_CALLBACK_ENABLED;
        boolean z = booleanValue | ((Boolean) zzba.zzc().e0nA(booleanPreference3)).booleanValue();
        DispatchRunnable3 dispatchRunnable3 = null;
        // Only URL_CALLBACK_ENABLED attaches a callback, which is the caller's unwrapped Runnable
        // wrapped in DispatchRunnable3. For example, with OPEN_URL_ENABLED true and
        // URL_CALLBACK_ENABLED false, the URL is opened with a null callback.
        if (((Boolean) zzba.zzc().e0nA(booleanPreference3)).booleanValue()) {
            Runnable runnable = (Runnable) AdSessionHandle.ObjectWrapperImpl.unwrap(iObjectWrapper);
            dispatchRunnable3 = new DispatchRunnable3(this, runnable, 3);
            z = true;
        }
        if (z) {
            zzt.zza().zza(this.context, this.adConfig, str2, dispatchRunnable3, this.webViewHelper);
        }
    }

    public final void zzm(zzda zzdaVar) throws RemoteException {
        this.adLoaderManager.register(zzdaVar, zzdse.F);
    }

    public final void zzn(AdSessionHandle.IObjectWrapper iObjectWrapper, String str) {
        // A null wrapper, or one that wraps null, is logged and ignored. A non-null wrapped object
        // must be a Context, or the cast throws.
        if (iObjectWrapper == null) {
            AdLog.zzg(Strings.decodeString(""));
            return;
        }
        Object unwrapped = AdSessionHandle.ObjectWrapperImpl.unwrap(iObjectWrapper);
        if (unwrapped == null) {
            AdLog.zzg(Strings.decodeString(""));
            return;
        }
        zzas zzasVar = new zzas((Context) unwrapped);
        // The str argument and the reporter's version string are both set before zzr is called on
        // the helper.
        zzasVar.zzn(str);
        zzasVar.zzo(this.adConfig.versionString);
        zzasVar.zzr();
    }

    public final void zzo(AdapterCreator adapterCreator) throws RemoteException {
        this.listenerRegistry.setAdapterCreator(adapterCreator);
    }

    public final synchronized void zzp(boolean z) {
        zzt.zzr().zzc(z);
    }

    public final synchronized void zzq(float f) {
        zzt.zzr().zzd(f);
    }

    /**
     * Works like zzl but without a callback or fallback. It opens str only when str is non-empty
     * and OPEN_URL_ENABLED is true.
     */
    public final synchronized void zzr(String str) {
        BooleanPreference booleanPreference = AdSettingsKt.OPEN_URL_ENABLED;
        AdSettingsKt.initialize(this.context);
        if (!TextUtils.isEmpty(str)) {
            if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
                zzt.zza().zza(this.context, this.adConfig, str, null, this.webViewHelper);
            }
        }
    }

    public final void zzs(ListWriter listWriter) throws RemoteException {
        AdLoader3 adLoader3 = this.settingsHolder;
        // The TaskRunnable3 for the list writer runs on the light executor only after the loader's
        // init future completes.
        adLoader3.initFuture.addListener(new TaskRunnable3(adLoader3, listWriter, 0), adLoader3.lightExecutor);
    }

    public final void zzt(String str) {
        BooleanPreference booleanPreference = AdSettingsKt.OVERRIDE_STRING_ENABLED;
        // Without OVERRIDE_STRING_ENABLED, the string is ignored.
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue()) {
            zzt.zzo().XRJkd = str;
        }
    }

    public final void zzu(zzff zzffVar) throws RemoteException {
        MeasurementBridge measurementBridge = this.consentManager;
        Context context = this.context;
        Objects.requireNonNull(measurementBridge);
        CallbackAdapter callbackAdapter = AdsRegistry.getInstance(context).createSignalsHelper();
        FlagsHolder flagsHolder = (FlagsHolder) callbackAdapter.target;
        // These values are applied whether or not the measurement checks below pass.
        flagsHolder.apply(-1, ((IdentitySources.AdsIdentity) callbackAdapter.arg).getValues());
        BooleanPreference booleanPreference = AdSettingsKt.MEASUREMENT_ENABLED;
        if (((Boolean) zzba.zzc().e0nA(booleanPreference)).booleanValue() && measurementBridge.isAvailable(context) && MeasurementBridge.isDynamiteLoadable(context)) {
            synchronized (measurementBridge.queueLock) {
            }
        }
    }

    public final synchronized boolean zzv() {
        return zzt.zzr().zze();
    }
}
