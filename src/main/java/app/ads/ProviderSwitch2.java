/*
 * Supplier whose kind selects what get() returns: a flag provider chosen by a config mode, an
 * event supplier chosen by a runtime flag, a bundle of three event collaborators, or a listener
 * set. source is typed Object and cast per kind to ConfigHolder2 or LazyValue. Each call builds
 * its result again.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.rdQ_2;

import java.util.Set;

public final class ProviderSwitch2 implements ValueSupplier
{
    public final int kind;
    public final Object source;
    public final LazyValue first;
    public final LazyValue second;

    /**
     * Fixes kind 3 and sets second to CheckUtils.CHECKER, so get() takes the final listener-set
     * branch.
     */
    public ProviderSwitch2(MiscUtils database, LazyValue first)
    {
        this.kind = 3;
        this.source = database;
        this.first = first;
        this.second = CheckUtils.CHECKER;
    }

    public ProviderSwitch2(LazyValue first, LazyValue second, LazyValue source, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.source = source;
    }

    @Override
    public final Object get()
    {
        switch (this.kind) {
            case 0:
                // Kind 0 casts the LazyValues themselves to FlagProvider rather than resolving
                // them with get().
                LazyValue flagRepository = this.first;
                LazyValue flagProviderSupplier = this.second;
                Signal signal = ((ConfigHolder2)this.source).getSignal();
                int flagSource = signal.config.mode;
                // Mode 0 ends in throw null, which raises NullPointerException. Mode 1 picks
                // first, and any other mode picks second. Example: mode 2 gives flagSource - 1 =
                // 1, which falls to the default branch.
                if (flagSource == 0) {
                    throw null;
                }
                switch (flagSource - 1) {
                    case 0:
                        return ((FlagProvider)flagRepository).get();
                    default:
                        return ((FlagProvider)flagProviderSupplier).get();
                }
            case 1:
                // Both event objects are resolved before the flag is read, so both are created
                // even though only one is returned.
                EventListener4 eventListener = (EventListener4)this.first.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                Preconditions.checkNotNull(executor);
                EventDispatcher eventDispatcher = (EventDispatcher)((LazyValue)this.source).get();
                AdFlag dispatcherFlag = AdsConstants.DISPATCHER_SWITCH;
                // The flag value is unboxed, so a null result throws NullPointerException; true
                // selects the dispatcher.
                boolean useDispatcher = (Boolean)zzba.zzc().e0nA(dispatcherFlag);
                if (useDispatcher) {
                    return new SupplierWrapper(eventDispatcher, executor);
                } else {
                    return new SupplierWrapper(eventListener, executor);
                }
            case 2:
                // Kind 2 resolves the three collaborators in a fixed order: first, second, then
                // source.
                AdEventSource adEventSource = (AdEventSource)this.first.get();
                AdEventForwarder2 adEventForwarder = (AdEventForwarder2)this.second.get();
                AdConfigSource adConfigSource = (AdConfigSource)((LazyValue)this.source).get();
                return new AdEventBundle(adEventSource, adEventForwarder, adConfigSource);
        }
        // Reached for every kind other than 0 to 2. The resolved logger and the executor are
        // combined into a set by MiscUtils.wrapListener, and that set is null-checked before it is
        // returned.
        AdEventLogger adEventLogger = (AdEventLogger)this.first.get();
        BackgroundExecutor backgroundExecutor = rdQ_2.e0nA;
        Preconditions.checkNotNull(backgroundExecutor);
        Set adEventLoggerSet = MiscUtils.wrapListener(adEventLogger, backgroundExecutor);
        Preconditions.checkNotNull(adEventLoggerSet);
        return adEventLoggerSet;
    }
}
