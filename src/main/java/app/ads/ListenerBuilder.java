/*
 * Collects listeners into sets, wrapping each listener with the executor it came with, then hands
 * the builder itself to AdSessionRegistry. Every add method returns this, so calls can be chained.
 * The set names do not always match the listener types. For example, addAdEventListener stores an
 * ImpressionListener, addAdImpressionListener an AdMetadataListener, and addAdClickListener a
 * SignalListener, so choose the adder by the type it accepts.
 */
package app.ads;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;

import java.util.HashSet;
import java.util.concurrent.Executor;

public final class ListenerBuilder {

    public ListenerHolder listenerHolder;

    /**
     * These are HashSets, so adding the same listener twice gives one entry or two depending on
     * how ListenerWrapper defines equality.
     */
    public final HashSet adStopListeners = new HashSet<>();

    public final HashSet adRenderListeners = new HashSet<>();

    public final HashSet adMetadataListeners = new HashSet<>();

    public final HashSet adLoadListeners = new HashSet<>();

    public final HashSet adClickListeners = new HashSet<>();

    public final HashSet adPauseListeners = new HashSet<>();

    public final HashSet adSignalListeners = new HashSet<>();

    public final HashSet adLifecycleListeners = new HashSet<>();

    public final HashSet adImpressionListeners = new HashSet<>();

    public final HashSet adExpandListeners = new HashSet<>();

    public final HashSet appEventListeners = new HashSet<>();

    public final HashSet adEventListeners = new HashSet<>();

    public final HashSet adErrorListeners = new HashSet<>();

    public final HashSet adResumeListeners = new HashSet<>();

    public final ListenerBuilder addAppEventListener(AppEventListener listener, Executor executor) {
        // Each call creates a new wrapper that stores the executor beside the listener.
        appEventListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdLoadListener(ResultListener listener, Executor executor) {
        adLoadListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdEventListener(ImpressionListener listener, Executor executor) {
        adEventListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdRenderListener(AdRewardListener listener, Executor executor) {
        adRenderListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdMetadataListener(zza listener, Executor executor) {
        adMetadataListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdErrorListener(ClientCallback listener, Executor executor) {
        adErrorListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdLifecycleListener(AdLifecycleListener2 listener, Executor executor) {
        adLifecycleListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdImpressionListener(AdMetadataListener listener, Executor executor) {
        adImpressionListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    public final ListenerBuilder addAdClickListener(SignalListener listener, Executor executor) {
        adClickListeners.add(new ListenerWrapper(listener, executor));
        return this;
    }

    /**
     * Passes this builder itself, so every set, filled or empty, reaches the registry constructor.
     */
    public final AdSessionRegistry build() {
        return new AdSessionRegistry(this);
    }
}
