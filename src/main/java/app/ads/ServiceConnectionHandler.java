/*
 * Runs when a binder connects. It wraps the binder as a RemoteService and stores it on the owner's
 * ServiceBinder, then registers the connection listener for binder death. Finally it clears the
 * bound flag, runs every queued task in order, and empties the queue.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Iterator;

public final class ServiceConnectionHandler extends TaskRunnable4 {
    public final IBinder binder;
    public final BinderConnection owner;

    @Override
    public final void doWork() {
        ServiceBinder serviceBinder = owner.serviceBinder;
        IBinder iBinder = binder;
        int i = BaseMessage.CODE;
        RemoteService service;
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns the local object when the service lives in the same
            // process; otherwise a RemoteServiceProxy is built to make calls through the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.Strings.get(""));
            if (queryLocalInterface instanceof RemoteService) {
                service = (RemoteService) queryLocalInterface;
            } else {
                service = new RemoteServiceProxy(iBinder);
            }
        }
        serviceBinder.binder = service;
        ServiceBinder serviceBinder2 = owner.serviceBinder;
        BinderLogger binderLogger = serviceBinder2.logger;
        String str = Strings.Strings.get("");
        binderLogger.log(str);
        try {
            // linkToDeath makes connectionListener hear about the remote process dying. A
            // RemoteException here is only logged, and the steps below still run.
            serviceBinder2.binder.asBinder().linkToDeath(serviceBinder2.connectionListener, 0);
        } catch (RemoteException e) {
            BinderLogger binderLogger2 = serviceBinder2.logger;
            String str2 = Strings.Strings.get("");
            Object[] objArr = new Object[0];
            binderLogger2.logError(e, str2, objArr);
        }
        // The queued tasks run on this thread only after the service is stored, so each one can
        // reach it.
        owner.serviceBinder.bound = false;
        Iterator it = owner.serviceBinder.pendingTasks.iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
        owner.serviceBinder.pendingTasks.clear();
    }

    public ServiceConnectionHandler(BinderConnection binderConnection, IBinder iBinder) {
        this.owner = binderConnection;
        this.binder = iBinder;
    }
}
