/*
 * Parses an input stream into a JSONObject and returns it as an already built future, never a
 * failed one.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStreamParser implements AsyncResponseHandler {
    public static final JsonStreamParser INSTANCE = new JsonStreamParser();

    @Override // app.ads.AsyncResponseHandler
    public final ExecutableFuture parse(Object obj) {
        InputStream inputStream = (InputStream) obj;
        JSONObject jSONObject = new JSONObject();
        // A null stream yields a future of an empty object without reading anything.
        if (inputStream == null) {
            return com.google.android.gms.internal.ads.zuehF_2.ZM7k(jSONObject);
        }
        try {
            zzt.zzp();
            String zzJ = zzs.zzJ(new InputStreamReader(inputStream));
            // The empty object is replaced only after parsing succeeds. On a read or syntax error,
            // the error is logged and the empty object is returned.
            jSONObject = new JSONObject(zzJ);
        } catch (IOException | JSONException e) {
            zzt.zzo().XRJkd(e, Strings.decodeString(""));
        }
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(jSONObject);
    }
}
