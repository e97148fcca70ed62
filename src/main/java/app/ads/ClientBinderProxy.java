/*
 * Wraps an IBinder in BinderProxyBase under a fixed interface descriptor string.
 */
package app.ads;

import android.os.IBinder;

public final class ClientBinderProxy extends BinderProxyBase {
    public ClientBinderProxy(IBinder iBinder) {
        super(iBinder, Strings.decodeString(""));
    }
}
