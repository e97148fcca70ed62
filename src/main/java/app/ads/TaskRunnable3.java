/*
 * Runs one of three deferred actions, selected by the type code, with first and second holding
 * that action's two operands. Code 0 hands the status list of an AdLoader3 to a ListWriter. Code 1
 * passes an event to the listener reached through a Holder, and any other code does the same
 * through a Holder4.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class TaskRunnable3 implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public TaskRunnable3(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        zze event;
        switch (this.type) {
            case 0:
                AdLoader3 adLoader3 = (AdLoader3) this.first;
                ListWriter listWriter = (ListWriter) this.second;
                try {
                    listWriter.onSuccess(adLoader3.getStatusList());
                    return;
                } catch (RemoteException e) {
                    AdLog.error("", e);
                    return;
                }
            case 1:
                Holder holder = (Holder) this.first;
                event = (zze) this.second;
                holder.target.listener.onEvent(event);
                return;
            default:
                Holder4 holder4 = (Holder4) this.first;
                event = (zze) this.second;
                holder4.target.listener.onEvent(event);
                return;
        }
    }
}
