/*
 * Caches one listener holder per name. The adapter is created through the factory on the first
 * request for a name and reused afterwards.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzezc;

import java.util.HashMap;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

public final class SessionManager implements StorageProvider {

    public final AdapterFactory provider;

    @GuardedBy("this")
    public final HashMap sessions;

    public SessionManager(AdapterFactory provider) {
        this.sessions = new HashMap();
        this.provider = provider;
    }

    @Override
    @Nullable
    public final ListenerHolder getOrCreate(
        String name,
        JSONObject params
    ) throws zzezc {
        // Lookup and insert share one lock, so concurrent first calls for a name get the same
        // holder; params matter only on the first call.
        synchronized (this) {
            ListenerHolder holder = (ListenerHolder) sessions.get(name);
            if (holder == null) {
                AdHolder2 adHolder = provider.createAdapter(name, params);
                holder = new ListenerHolder(adHolder, new ListenerCallback(), name);
                sessions.put(name, holder);
            }
            return holder;
        }
    }
}
