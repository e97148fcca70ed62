/*
 * Listener for three ad lifecycle events: request issued (with its zzl request object), start, and
 * end.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdLifecycleListener {
    void onAdRequested(zzl adRequest);
    void onAdStarted();

    void onAdEnded();
}
