/*
 * Supplies whatever client the given ClientHolder holds at the time get is called.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzbh;

public final class ClientSupplier implements ParamsSupplier {
    public final ClientHolder holder;

    public ClientSupplier(ClientHolder holder) {
        this.holder = holder;
    }

    @Override
    @Nullable
    public final Object get() {
        // The field is read on every call, so a client set on the holder after construction is
        // still returned.
        return (zzbh) this.holder.client;
    }
}
