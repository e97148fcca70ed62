/*
 * Converts a response into a parcelable payload. It adds two entries to the response's own params
 * map, the response value and a string computed from the app context and the event's ad options.
 * It then copies every params entry into a Bundle and builds a ParcelPayload from the bundle,
 * other response fields and the event's request id and signal source.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Set;

public final class ResponseBundleMapper implements Transformer {
    public final AdEvent requestInfo;
    public final AdServices contextHolder;

    @Override
    public final Object apply(Object obj) {
        AdServices adServices = this.contextHolder;
        AdEvent adEvent = this.requestInfo;
        ResponseData responseData = (ResponseData) obj;
        Context context = adServices.appContext;
        // These puts change the map held by the passed response, so the added entries stay on it
        // after this call.
        responseData.params.put(Strings.decodeString(""), responseData.value);
        responseData.params.put(Strings.decodeString(""), zzt.zzp().zzc(context, adEvent.adOptions.value));
        Object creator = ParcelPayload.CREATOR;
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) responseData.params.entrySet()) {
            // Keys and values are cast to String, so a non-string entry throws ClassCastException
            // here.
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        return new ParcelPayload(responseData.id, responseData.code, bundle, responseData.payload, responseData.flag, adEvent.adRequestId, adEvent.signalSource);
    }

    public ResponseBundleMapper(AdServices adServices, AdEvent adEvent) {
        this.contextHolder = adServices;
        this.requestInfo = adEvent;
    }
}
