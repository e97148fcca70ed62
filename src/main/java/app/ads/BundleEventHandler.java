/*
 * Forwards an incoming event map to an AppEventListener as a name plus a Bundle. The name comes
 * from one map key. A JSON string under another key is parsed and passed to zzbu.zza to get the
 * Bundle. The listener is called only when that Bundle is non-null.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.zzbu;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.Strings;

public final class BundleEventHandler implements EventListener3 {
    public final AppEventListener listener;

    @Override
    public final void handleEvent(Object target, Map values) {
        // With no listener there is nowhere to deliver, so the map is not even inspected.
        if (listener == null) {
            return;
        }
        String nameKey = Strings.decodeString("");
        String eventName = (String) values.get(nameKey);
        // A missing name is logged and replaced by an empty string instead of aborting, so the
        // payload can still be delivered.
        if (eventName == null) {
            String missingNameMessage = Strings.decodeString("");
            AdLog.logWarning(missingNameMessage);
            eventName = "";
        }
        Bundle callbackBundle = null;
        String dataKey = Strings.decodeString("");

        // If the data key is absent or its JSON throws JSONException, callbackBundle stays null
        // and the branch below returns without calling the listener.
        if (values.containsKey(dataKey)) {
            try {
                String dataValue = (String) values.get(Strings.decodeString(""));
                JSONObject jsonObject = new JSONObject(dataValue);
                callbackBundle = zzbu.zza(jsonObject);
            } catch (JSONException error) {
                String jsonLogMessage = Strings.decodeString("");
                AdLog.logException(jsonLogMessage, error);
            }
        }
        if (callbackBundle == null) {
            String emptyPayloadMessage = Strings.decodeString("");
            AdLog.logFailure(emptyPayloadMessage);
            return;
        }
        listener.onAppEvent(eventName, callbackBundle);
    }

    public BundleEventHandler(AppEventListener listener) {
        this.listener = listener;
    }
}
