/*
 * Kind 0 passes a JSON object to a chained request; any other kind returns the stored pending
 * result, unless the input is null.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzeek;

import org.json.JSONObject;

public final class ResultConverter implements AsyncFunction {
    public final int kind;
    public final Object target;

    @Override
    public final PooledObject convert(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ChainedRequest) this.target).invoke((JSONObject) obj);
            default:
                PooledObject result = (PooledObject) this.target;
                // A null input replaces the stored result with a new Og9q_2 built around a zzeek
                // made from 1 and a string.
                if (obj == null) {
                    result = new com.google.android.gms.internal.ads.Og9q_2(new zzeek(1, Strings.decodeString("")));
                }
                return result;
        }
    }

    public ResultConverter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
