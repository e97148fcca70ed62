/*
 * Binds to a service chosen by a decoded action and package, waits for its binder, and asks it for
 * a string id through a binder proxy. fetchId blocks on a queue until onServiceConnected hands
 * over the binder. That callback is delivered on the main thread, so calling fetchId there would
 * never return. Any failure leaves the empty string as the result, and the service is unbound
 * whenever binding succeeded.
 */
package app.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import measurement.StringTable;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads an id from a bound service over a binder interface.
 */
public final class ServiceIdFetcher {

    public static final TagLogger log = new TagLogger(ServiceIdFetcher.class.getSimpleName());

    public static String fetchId(Context context) {
        BinderQueueConnection connection = new BinderQueueConnection();
        String id = "";
        Intent binderIntent = new Intent(StringTable.decode(""));
        binderIntent.setPackage(StringTable.decode(""));
        if (context.bindService(binderIntent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // The flag allows each connection only one take; a second use throws, and the
                // catch turns that into an empty result.
                if (connection.bound) {
                    throw new IllegalStateException();
                }
                connection.bound = true;
                // take waits with no timeout, so if the service never connects this thread stays
                // blocked.
                IBinder binder = (IBinder)connection.binders.take();
                IdProvider provider;
                if (binder == null) {
                    provider = null;
                } else {
                    // An in-process service's own interface is used directly; otherwise calls go
                    // through IdServiceProxy, which marshals them over the binder.
                    IInterface iin = binder.queryLocalInterface(StringTable.decode(""));
                    provider = iin != null && iin instanceof IdProvider
                            ? (IdProvider)iin
                            : new IdProvider.IdServiceStub.IdServiceProxy(binder);
                }
                // A null binder leaves provider null, so this call throws and the catch returns
                // the empty id.
                id = provider.getId();
            } catch (Throwable t) {
                /* Ignored */
            } finally {
                context.unbindService(connection);
            }
        }
        return id;
    }

    public interface IdProvider extends IInterface {

        String getId() throws RemoteException;

        abstract class IdServiceStub extends Binder implements IdProvider {

            /**
             * The first user-defined transaction code; the service side must answer getId under
             * the same code.
             */
            private static final int GET_ID_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION;

            public static final class IdServiceProxy implements IdProvider {

                public IBinder remote;

                public IdServiceProxy(IBinder remote) {
                    this.remote = remote;
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }

                @Override
                public String getId() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringTable.decode(""));
                        // Flag 0 makes this a blocking two-way call; readException rethrows any
                        // error the service wrote ahead of the string.
                        remote.transact(GET_ID_TRANSACTION, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        // Both parcels go back to the pool even when the transaction throws.
                        reply.recycle();
                        data.recycle();
                    }
                }
            }
        }
    }

    public static final class BinderQueueConnection implements ServiceConnection {

        /**
         * Hands the binder from the connection callback thread to the thread waiting in fetchId.
         */
        public final LinkedBlockingQueue binders = new LinkedBlockingQueue<IBinder>();

        public boolean bound = false;

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binders.put(service);
            } catch (InterruptedException e) {
                /* Ignored */
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
