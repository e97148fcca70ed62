/*
 * Wraps an IBinder as a RemoteInterface, passing BinderProxyBase a fixed string.
 */
package app.ads;

import android.os.IBinder;

public final class RemoteProxy2 extends BinderProxyBase implements RemoteInterface {
    public RemoteProxy2(IBinder iBinder) {
        super(iBinder, Strings.decodeString(""));
    }
}
