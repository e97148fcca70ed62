/*
 * Binder proxy that wraps a remote IBinder with a fixed interface descriptor string.
 */
package app.analytics2;

import android.os.IBinder;

import app.measurement.StringDecoder;

public final class ClientProxy extends BinderProxy implements ServiceInterface {
    public ClientProxy(IBinder remote) {
        super(remote,
                StringDecoder.decodeString(
""));
    }
}
