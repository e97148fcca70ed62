/*
 * Creates an IBinderProvider from the binder given to the RemoteCreator: it uses the local
 * implementation when there is one, and otherwise a BinderProxy.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class RemoteAdCreator extends RemoteCreator {
    public RemoteAdCreator() {
        super(StringTable.StringDecoder.decodeString(""));
    }

    @Override  // com.google.android.gms.dynamic.RemoteCreator
    public final Object e0nA(IBinder binder) {
        IBinderProvider provider;
        // A null binder yields a null provider.
        if(binder == null) {
            provider = null;
        }
        else {
            // queryLocalInterface returns the object itself when the binder lives in this process;
            // otherwise calls go through the proxy wrapper.
            IInterface localInterface = binder.queryLocalInterface(StringTable.StringDecoder.decodeString(""));
            provider = localInterface instanceof IBinderProvider ? (IBinderProvider)localInterface : new BinderProxy(binder);
        }
        return provider;
    }
}
