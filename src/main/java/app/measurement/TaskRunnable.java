/*
 * Runnable whose int kind picks one of three jobs: rescheduling or running a delayed task,
 * readying a handler host for an Action, or passing a result callback to an event service.
 */
package app.measurement;

import argumentchecks.Preconditions;
import flagconfig.EventQueue;
import app.analytics2.ResultCallback;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // kind selects which of the three tasks this runnable performs.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Object obj = target;
                ((AppComponents) argument).getEventQueue();
                // While the queue reports enabled, this runnable reposts itself through the
                // dispatcher instead of running. Otherwise the delayed task runs once, with its
                // delay zeroed first, and only if that delay was nonzero.
                if (EventQueue.isEnabled()) {
                    ((AppComponents) argument).getDispatcher().post(this);
                } else {
                    // Run the pending task once and clear its delay.
                    int hadTask = (((DelayedTask) obj).delay != 0L) ? 1 : 0;
                    ((DelayedTask) obj).delay = 0L;
                    if (hadTask != 0) {
                        ((DelayedTask) obj).run();
                    }
                }
                return;
            }
            case 1: {
                // Kind 1: the host is readied, its dispatcher's delegate disconnected and the host
                // reinitialized before the Action's non-empty package is handled.
                HandlerHost handlerHost = ((ServiceDelegate) target).handlerHost;
                handlerHost.ensureReady();
                HandlerHost handlerHost2 = ((ServiceDelegate) target).handlerHost;
                Action action = (Action) argument;
                handlerHost2.getDispatcher().disconnectDelegate();
                handlerHost2.init();
                Preconditions.checkNotEmpty(action.packageName);
                handlerHost2.handleRequest(action);
                return;
            }
            // Any kind other than 0 or 1 takes this branch, for example 2.
            default: {
                ((AppMeasurementDynamiteService) target).R.getEventService().dispatchEvent((ResultCallback) argument, ((AppMeasurementDynamiteService) target).R.init());
                return;
            }
        }
    }
}
