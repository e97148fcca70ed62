/*
 * Wraps a remote IBinder, handing BinderProxyBase a decoded string.
 */
package app.ads;

import android.os.IBinder;

public final class AdServiceProxy9 extends BinderProxyBase {
    public AdServiceProxy9(IBinder binder) {
        super(binder, Strings.Strings.decodeString(""));
    }
}
