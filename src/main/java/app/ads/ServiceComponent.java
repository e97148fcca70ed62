/*
 * create lazily builds one shared AdOptions, which serves as the ServiceComponent, under the class
 * lock and returns it on every later call. The first call initializes settings and the executor
 * provider, assembles the options from a SampleWriter holding device info and contexts plus
 * metadata, crypto, executor and base modules, runs a chain of zzt setup calls with the context,
 * and, when one flag is on and another off, wires a database helper into a callback binder. The
 * abstract accessors expose the component graph, and requestSignals wraps its arguments in a
 * SignalRequest for submit.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzc;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class ServiceComponent implements AppComponentApi {
    @Nullable
    @GuardedBy("AppComponent.class")
    public static AdOptions instance;

    public static ServiceComponent create(Context context, @Nullable AdapterCreator adapterCreator, int i) {
        // Built on every call, but only the first call passes it into MetadataBundle.
        AdsUtils2 adsUtils2 = new AdsUtils2();
        AdOptions adOptions;
        synchronized (ServiceComponent.class) {
            adOptions = instance;
            // Later calls skip this block, so a different context, adapter creator or int argument
            // has no effect once the instance exists.
            if (adOptions == null) {
                AdSettingsKt.initialize(context);
                ExecutorProvider executorProvider = ExecutorProvider.getInstance(context);
                // Device info comes from the int argument and is shared by the sample writer and
                // the zzt.zzo setup call.
                DeviceInfo deviceInfo = executorProvider.getVersionInfo(i);
                executorProvider.setAdapterCreator(adapterCreator);
                PacketWriter packetWriter = new PacketWriter();
                packetWriter.deviceInfo = deviceInfo;
                packetWriter.tag = new WeakReference<>(context);
                // Keeps a weak reference to the given context and prefers the application context,
                // falling back to the given one when that is null.
                packetWriter.name = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                SampleWriter sampleWriter = new SampleWriter(packetWriter);
                MetadataBundle metadataBundle = new MetadataBundle(adsUtils2, null);
                CryptoHelper cryptoHelper = new CryptoHelper();
                AdModules.Executors2 executors2 = new AdModules.Executors2();
                BaseModule baseModule = new BaseModule();
                adOptions = new AdOptions(sampleWriter, metadataBundle, cryptoHelper, executors2, baseModule);
                zzt.zzo().oz(context, deviceInfo);
                zzt.zzc().R(context);
                zzt.zzp().zzj(context);
                zzt.zzp().zzi(context);
                zzd.zza(context);
                zzt.zzb().R(context);
                zzt.zzv().zzb(context);
                AdsRegistry.getInstance(context);
                // Both flags are read through zzba.zzc().e0nA; the extra wiring runs only when the
                // first is true and the second false.
                if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.HOOK_ENABLED)).booleanValue() && !((Boolean) zzba.zzc().e0nA(AdSettingsKt.HOOK_SUPPRESSED)).booleanValue()) {
                    ContextHolder contextHolder = new ContextHolder(context);
                    ContextHolderModule contextHolderModule = new ContextHolderModule(contextHolder);
                    ContextStore contextStore = new ContextStore(context);
                    FutureCallbackBinder futureCallbackBinder = new FutureCallbackBinder(contextStore, (ListeningExecutorService) adOptions.listeningExecutorProvider.zzb());
                    zzt.zzp();
                    // A new random UUID is made for each initialization and given to the database
                    // helper.
                    String uuid = UUID.randomUUID().toString();
                    AdDatabaseHelper adDatabaseHelper = new AdDatabaseHelper(context, deviceInfo, contextHolderModule, futureCallbackBinder, uuid, (ResultListener2) adOptions.resultListenerProvider.zzb());
                    boolean zzP = zzt.zzo().R().zzP();
                    try {
                        futureCallbackBinder.addCallback(new com.google.android.gms.internal.ads.qZ_2(adDatabaseHelper, zzP));
                    } catch (Exception e) {
                        String valueOf = String.valueOf(e.getMessage());
                        AdLog.zzg(Strings.Strings.decode("").concat(valueOf));
                    }
                }
                // Assigned last: if any earlier step throws, instance stays null and the next call
                // retries the whole setup.
                instance = adOptions;
            }
        }
        return adOptions;
    }

    public abstract ObjectPool objectPool();

    public abstract AdLoaderComponent adLoaderComponent();

    public abstract ResultListener2 resultListener();

    public abstract RequestComponent requestComponent();

    public abstract SignalComponent signalComponent();

    public abstract CacheStore cacheStore();

    public abstract Executor executor();

    public abstract ComponentBuilder componentBuilder();

    public final AdComponents requestSignals(AdEvent adEvent, int i) {
        return submit(new SignalRequest(adEvent, i));
    }

    public abstract AdCache2 adCache();

    public abstract QueryComponent queryComponent();

    public abstract zzg signalGenerationHelper();

    public abstract AdComponents submit(SignalRequest signalRequest);

    public abstract zzc signalCollector();

    public abstract ServiceBuilder serviceBuilder();

    public abstract RenderComponent renderComponent();

    public abstract ScheduledExecutorService scheduledExecutor();

    public abstract KeysetDecryptor keysetDecryptor();

    public abstract JsonReader2 jsonReader();
}
