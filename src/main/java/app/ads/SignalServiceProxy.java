/*
 * Passes the given IBinder and a constant string up to BaseServiceProxy.
 */
package app.ads;

import android.os.IBinder;

public final class SignalServiceProxy extends BaseServiceProxy {

    public SignalServiceProxy(IBinder iBinder) {
        super(iBinder, C.luJu_2.xQ(""));
    }

}
