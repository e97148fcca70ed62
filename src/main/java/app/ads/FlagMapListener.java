/*
 * Reads one string entry from a parameter map and, depending on its value, records one of three
 * zzdsb values as true in a CacheStore.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzdsb;

import java.util.HashMap;
import java.util.Map;

public final class FlagMapListener implements MapConsumer {
    public final CacheStore sink;

    @Override
    public final void onParams(Map map) {
        // The map must be a HashMap; other Map types fail this cast.
        String string = (String) ((HashMap) map).get(Strings.decodeString(""));
        // A missing or empty entry records nothing.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        int hash = string.hashCode();
        int index = -1;
        // The hash code picks a candidate and equals confirms it, so a string that only shares a
        // hash still reaches the default case.
        if (hash != 97520651) {
            if (hash == 109399814 && string.equals(Strings.decodeString(""))) {
                index = 0;
            }
        } else if (string.equals(Strings.decodeString(""))) {
            index = 1;
        }
        // Index 0 records zzdsb.F, index 1 records zzdsb.qZ, and any other string records zzdsb.R.
        if (index != 0) {
            if (index != 1) {
                this.sink.record(zzdsb.R, true);
                return;
            }
            this.sink.record(zzdsb.qZ, true);
            return;
        }
        this.sink.record(zzdsb.F, true);
    }

    public FlagMapListener(CacheStore cache) {
        this.sink = cache;
    }
}
