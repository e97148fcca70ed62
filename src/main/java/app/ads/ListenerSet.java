/*
 * Passes each result to CallbackSet.forEachListener wrapped in an AdEventCallback2 of kind 0, over
 * the listener set given to the constructor.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class ListenerSet extends CallbackSet implements ClientCallback {
    @Override
    public final void onResult(zze result) {
        super.forEachListener(new AdEventCallback2(result, 0));
    }

    public ListenerSet(Set adListenersSet) {
        super(adListenersSet);
    }
}
