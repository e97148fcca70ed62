/*
 * Binder interface whose Stub is the base for local implementations, such as ObjectWrapper.
 * asInterface returns the local object when queryLocalInterface yields a RemoteService, and
 * otherwise wraps the binder in RemoteProxy.
 */
package app.ipc;

import app.measurement.StringDecoder;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import binder.BaseStub;

public interface RemoteService extends IInterface {
    public abstract static class Stub extends BaseStub implements RemoteService {
        @NonNull
        public static RemoteService asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process binder answers with its own object, so no proxy is made.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decodeString(""));
            return queryLocalInterface instanceof RemoteService ? (RemoteService) queryLocalInterface : new RemoteProxy(iBinder);
        }

        public Stub() {
            super(StringDecoder.decodeString(""));
        }
    }
}
