/*
 * Holds the process-wide network type code, fed by a NetworkStateReceiver that is registered when
 * the single instance is built. The receiver calls dispatchState, which updates state under lock
 * and notifies listeners held by weak reference. getState reads the same field under the same
 * lock.
 */
package app.ads;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
    @Nullable
    public static NetworkMonitor instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    /**
     * Starts at 0, so a first dispatch of 0 notifies no one.
     */
    public int state = 0;

    public NetworkMonitor(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringTable.StringDecoder.decodeString(""));
        ObjectUtils.registerReceiver(context, new NetworkStateReceiver(this), intentFilter);
    }

    /**
     * Only a change is broadcast, because equal values return early. Listeners are notified
     * outside the lock. Entries whose listener was collected are removed during the walk, which
     * CopyOnWriteArrayList allows because its iterators see a snapshot.
     */
    public static void dispatchState(NetworkMonitor networkMonitor, int i) {
        synchronized (networkMonitor.lock) {
            if (networkMonitor.state == i) {
                return;
            }
            networkMonitor.state = i;
        }
        Iterator it = networkMonitor.listeners.iterator();
        while (it.hasNext()) {
            Reference weakReference = (WeakReference) it.next();
            NetworkListener listener = (NetworkListener) weakReference.get();
            if (listener != null) {
                com.google.android.gms.internal.ads.kQe9N_2.xQ(listener.target, i);
            } else {
                networkMonitor.listeners.remove(weakReference);
            }
        }
    }

    /**
     * Lazily creates the single monitor. Only the Context from the first call is used for
     * registration, and later contexts are ignored.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public final int getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }
}
