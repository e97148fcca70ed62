/*
 * Looks up an AdResponse by name in the registry's services map and, when found, wraps it in a
 * ListenerHolder with a new ForwardingAdListener and the name.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzezc;

import org.json.JSONObject;

public final class NamedSignalProvider implements StorageProvider {
    public final SignalRegistry registry;

    @Nullable
    @Override
    public final ListenerHolder loadSignal(final String s, final JSONObject jsonObject) throws zzezc {
        AdResponse adResponse;
        // An unknown name and a name mapped to null both make loadSignal return null; the JSON
        // argument is not read.
        if (this.registry.services.containsKey(s)) {
            adResponse = (AdResponse)this.registry.services.get(s);
        } else {
            adResponse = null;
        }
        if (adResponse == null) {
            return null;
        }
        return new ListenerHolder(adResponse, new ForwardingAdListener(), s);
    }

    public NamedSignalProvider(final SignalRegistry registry) {
        super();
        this.registry = registry;
    }
}
