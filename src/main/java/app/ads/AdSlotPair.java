/*
 * Immutable pair of two zzfcu values, plus a key string fixed at construction from decodeString.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

public final class AdSlotPair {
    public final zzfcu first;
    public final String key = Strings.Strings.decodeString("qu7S");
    public final zzfcu second;

    public AdSlotPair(zzfcu slot1, zzfcu slot2) {
        first = slot1;
        second = slot2;
    }
}
