/*
 * Client proxy returned when a binder has no local RemoteService; it hands the binder and the
 * decoded descriptor to BaseProxy.
 */
package app.ipc;

import app.measurement.StringDecoder;

import android.os.IBinder;

import binder.BaseProxy;

public final class RemoteProxy extends BaseProxy implements RemoteService {
    public RemoteProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decodeString(""));
    }
}
