/*
 * RemoteCreator subclass that turns a binder into a BinderProvider.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

import app.measurement.StringDecoder;

public final class RemoteInterfaceCreator extends RemoteCreator {
    public RemoteInterfaceCreator() {
        super(StringDecoder.decodeString(""));
    }

    @Override
    public final Object e0nA(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface(StringDecoder.decodeString(""));
        if (queryLocalInterface instanceof BinderProvider) {
            return (BinderProvider)queryLocalInterface;
        }
        return new BinderWrapper(binder);
    }
}
