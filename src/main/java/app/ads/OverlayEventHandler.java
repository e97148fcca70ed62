/*
 * Handles an overlay event by reading an action from the parameter map and calling one of two host
 * methods; any other action, or none, does nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzl;

import java.util.Map;

public final class OverlayEventHandler implements EventListener3 {
    @Override
    public final void onEvent(Object obj, Map map) {
        // The event target must be an OverlayHost, or the cast fails.
        zzl host = (OverlayHost) obj;
        var action = (String) map.get(Strings.decodeString(""));
        if (Strings.decodeString("").equals(action)) {
            host.zzbj();
        } else if (Strings.decodeString("").equals(action)) {
            host.zzbk();
        }
    }
}
