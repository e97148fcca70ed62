/*
 * Network state tracker running on TaskExecutor, built from a context, an AdRequestInfo callback,
 * a CounterState2 scheduler and a telephony service handle. A static table turns Android's
 * detailed network states into zzayr values. The table is keyed by enum ordinal, so lookups must
 * pass state.ordinal(), and a state never put returns null.
 */
package app.ads;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzayr;

public final class NetworkStateTracker extends TaskExecutor {
    public static final SparseArray stateMap;

    static {
        SparseArray sparseArray = new SparseArray();
        stateMap = sparseArray;
        // Several detailed states collapse into shared values. Authenticating, connecting,
        // obtaining an address, captive portal checks and poor-link verification all map to one
        // value. Blocked, disconnected, failed, idle and scanning share another. Connected,
        // disconnecting and suspended each get their own.
        sparseArray.put(NetworkInfo.DetailedState.CONNECTED.ordinal(), zzayr.PGV8);
        zzayr connecting = zzayr.qZ;
        sparseArray.put(NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), connecting);
        sparseArray.put(NetworkInfo.DetailedState.CONNECTING.ordinal(), connecting);
        sparseArray.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(), connecting);
        sparseArray.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(), zzayr.Faw5v);
        zzayr disconnected = zzayr.jb;
        sparseArray.put(NetworkInfo.DetailedState.BLOCKED.ordinal(), disconnected);
        sparseArray.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(), disconnected);
        sparseArray.put(NetworkInfo.DetailedState.FAILED.ordinal(), disconnected);
        sparseArray.put(NetworkInfo.DetailedState.IDLE.ordinal(), disconnected);
        sparseArray.put(NetworkInfo.DetailedState.SCANNING.ordinal(), disconnected);
        sparseArray.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(), zzayr.luJu);
        sparseArray.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), connecting);
        sparseArray.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(), connecting);
    }

    public final Context context;
    public final AdRequestInfo callback;
    public final CounterState2 scheduler;
    public final TelephonyManager telephonyManager;
    /**
     * Not set by the constructor, so it starts at 0 until other code writes it.
     */
    public int lastState;

    public NetworkStateTracker(Context context, AdRequestInfo adRequestInfo, CounterState2 counterState2, FutureCallbackBinder futureCallbackBinder, zzg zzg) {
        // The executor binder and zzg go to the TaskExecutor constructor before any field here is
        // set.
        super(futureCallbackBinder, zzg);
        this.context = context;
        this.callback = adRequestInfo;
        this.scheduler = counterState2;
        // The service is looked up by a decoded name and cast to TelephonyManager, so the cast
        // throws if that name yields another type.
        this.telephonyManager = (TelephonyManager) context.getSystemService(Strings.StringDecoder.decode("puLentk="));
    }
}
