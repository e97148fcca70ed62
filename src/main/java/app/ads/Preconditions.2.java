package app.ads;

import com.google.android.gms.internal.ads.zzds;

public final class Preconditions {
    public static void checkArgument(boolean state, String message) throws zzds {
        if (!state) {
            throw new zzds(message);
        }
    }
}
