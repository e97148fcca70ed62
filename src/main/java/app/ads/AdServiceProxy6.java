/*
 * Binder proxy for RemoteAdService, passing the binder and a fixed name string to BinderProxyBase.
 */
package app.ads;

import android.os.IBinder;

public final class AdServiceProxy6 extends BinderProxyBase implements RemoteAdService {
    public AdServiceProxy6(IBinder iBinder) {
        super(iBinder, Strings.get(""));
    }
}
