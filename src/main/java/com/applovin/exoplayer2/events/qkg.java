package com.applovin.exoplayer2.events;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.cyrito.event.attr.AttrImpl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import remoteconfig.RemoteConfigClient;

// Two callbacks in one class, each on its own target: Adjust's attribution listener, which hands the attribution
// to AttrImpl, and the remote config's step that activates the values once a fetch has stored them.
public final class qkg implements OnAttributionChangedListener, SuccessContinuation<Void, Boolean> {
    public final Object target;

    public qkg(Object target) {
        this.target = target;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        ((AttrImpl) this.target).parseAttribution(adjustAttribution);
    }

    @Override
    public Task<Boolean> then(Void ignored) {
        return ((RemoteConfigClient) this.target).activate();
    }
}
