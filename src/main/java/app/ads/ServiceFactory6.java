/*
 * Builds one of six kinds of object, chosen by type, from up to three provider slots. Each case
 * reads the slots its own way, some through get() and some through a cast to a narrower provider
 * type, so the providers passed in must match the type or a ClassCastException follows. Cases 0, 1
 * and 3 pair their result with the shared background executor rdQ_2.e0nA, which is null-checked
 * first.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.internal.ads.YHBGR_2;
import com.google.android.gms.internal.ads.rdQ_2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import app.hiddenapi.AdsIdentity;

public final class ServiceFactory6 implements ParamsSupplier {
    public final ValueSupplier7 firstProvider;
    /**
     * Values 0 to 4 select a case in get, and every other value builds a ScheduledRunner.
     */
    public final int type;
    public final ValueSupplier7 secondProvider;
    public final ValueSupplier7 thirdProvider;

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                Set singleton;
                BindingListener listener = (BindingListener) firstProvider.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                DependencyChecks.checkNotNull(executor);
                // A null JSON value from the third provider yields an empty set, so no listener is
                // added. Otherwise the set holds one wrapper pairing the binding listener with the
                // executor.
                if (((JSONObject) thirdProvider.get()) == null) {
                    singleton = Collections.emptySet();
                } else {
                    singleton = Collections.singleton(new ListenerWrapper(listener, executor));
                }
                DependencyChecks.checkNotNull(singleton);
                return singleton;
            }
            case 1: {
                // Both the legacy and the modern provider are fetched, and the useModern setting
                // decides which one is wrapped and returned.
                LegacyProvider legacyProvider = (LegacyProvider) firstProvider.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                DependencyChecks.checkNotNull(executor);
                ModernProvider modernProvider = (ModernProvider) thirdProvider.get();
                // The setting is read on every get call, so a change affects only objects built
                // afterwards.
                boolean z = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.useModern)).booleanValue();
                if (z) {
                    return new ListenerWrapper(modernProvider, executor);
                } else {
                    return new ListenerWrapper(legacyProvider, executor);
                }
            }
            case 2:
                // The second and third slots are not read with get here: they are cast to
                // SetProvider and TokenSource and called through get and create.
                return new SignalRegistry(
                        (Context) firstProvider.get(),
                        ((SetProvider) secondProvider).get(),
                        ((TokenSource) thirdProvider).create());
            case 3: {
                zzbo appUtil = (zzbo) firstProvider.get();
                AdsIdentity identity = (AdsIdentity) secondProvider.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                DependencyChecks.checkNotNull(executor);
                return new BitmapDecoder(appUtil, identity, executor);
            }
            case 4:
                // The first and third slots are read through getName and getItem, so they must be
                // an AdUnitSource and a ValueSupplier.
                return new AdInterfaceStub(
                        ((AdUnitSource) firstProvider).getName(),
                        (YHBGR_2) secondProvider.get(),
                        ((ValueSupplier) thirdProvider).getItem());
            default:
                // The first slot is not read in this case.
                return new ScheduledRunner(
                        (ScheduledExecutorService) secondProvider.get(),
                        ((ContextHolder2) thirdProvider).getContext());
        }
    }

    /**
     * The providers are only stored here and are first called from get.
     */
    public ServiceFactory6(
            ValueSupplier7 firstProvider,
            ValueSupplier7 secondProvider,
            ValueSupplier7 thirdProvider,
            int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
