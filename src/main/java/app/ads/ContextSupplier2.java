/*
 * Assembles a RequestContext from a context, device info and the current ad request, or returns
 * null when the request's luJu field is null.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ContextSupplier2 implements ParamsSupplier {
    public final ValueSupplier7 context;
    public final ValueSupplier7 deviceInfoSource;
    public final ValueSupplier7 adRequestSupplier;
    public final ValueSupplier7 extraSupplier;

    public ContextSupplier2(ValueSupplier7 contextSupplier, ValueSupplier7 deviceInfoSource, ValueSupplier7 adRequestSupplier, ValueSupplier7 extraSupplier) {
        this.context = contextSupplier;
        this.deviceInfoSource = deviceInfoSource;
        this.adRequestSupplier = adRequestSupplier;
        this.extraSupplier = extraSupplier;
    }

    @Nullable
    @Override
    public final Object get() {
        Context context = (Context) this.context.get();
        DeviceInfo deviceInfo2 = ((DeviceInfoSource) this.deviceInfoSource).getDeviceInfo();
        com.google.android.gms.internal.ads.jb_2 adRequest = ((AdRequestHolder) this.adRequestSupplier).getAdRequest();
        // Without luJu no RequestContext is built, so callers must handle the null result that the
        // @Nullable marks.
        if (adRequest.luJu == null) {
            return null;
        }
        // A missing fgbCS only makes the passed value null; luJu is the sole required part of the
        // request.
        String value = adRequest.fgbCS == null ? null : adRequest.fgbCS.value;
        return new RequestContext(context, deviceInfo2, adRequest.luJu, value);
    }
}
