/*
 * Forwards each ad click to the callbacks in the set by dispatching a shared singleton action.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zza;

import java.util.Set;

public final class ClickTrackingListener extends CallbackSet implements zza {
    public ClickTrackingListener(Set set) {
        super(set);
    }

    @Override
    public final void onAdClicked() {
        dispatch(Database.INSTANCE);
    }
}
