/*
 * When a task completes, removes its key from the manager's pending-timeout map and cancels the
 * scheduled timeout, so the timeout never fires for a request that has already finished.
 */
package app.messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class CancelTimeoutListener implements OnCompleteListener {
    public final Object manager;
    public Object key;
    public Object timeoutFuture;

    public CancelTimeoutListener(ScheduledRequestManager manager, String key, ScheduledFuture timeoutFuture) {
        this.manager = manager;
        this.key = key;
        this.timeoutFuture = timeoutFuture;
    }

    @Override
    public final void onComplete(Task task) {
        ScheduledRequestManager manager = (ScheduledRequestManager) this.manager;
        String key = (String) this.key;
        Future future = (ScheduledFuture) this.timeoutFuture;
        // The map is locked on itself while the key is removed, so the removal is serialized with
        // any other code that synchronizes on the same map.
        synchronized (manager.timeouts) {
            manager.timeouts.remove(key);
        }

        // Passing false lets a timeout that is already running finish rather than interrupting its
        // thread; on a future that is already done, cancel simply returns false.
        future.cancel(false);
    }
}
