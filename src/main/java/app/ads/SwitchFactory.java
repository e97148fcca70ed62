/*
 * Supplies a value chosen by kind: 0 gives Config(1001, 1002, 1003), 1 a random id string, 2 a new
 * AdLoaderParams, and any other kind the shared AdClientInfo, checked non-null.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzay;

public final class SwitchFactory implements ValueSupplier {
    public final int kind;

    public SwitchFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new Config(1001, 1002, 1003);
            case 1: {
                // Masking with 0x7FFFFFFF clears the sign bit so the id is never negative; e.g. -1
                // becomes 2147483647.
                String id = String.valueOf(zzay.zze().nextInt() & 0x7FFFFFFF);
                Preconditions.checkNotNull(id);
                return id;
            }
            case 2:
                return new AdLoaderParams();
            default: {
                AdClientInfo info = com.google.android.gms.internal.ads.rdQ_2.xQ;
                Preconditions.checkNotNull(info);
                return info;
            }
        }
    }
}
