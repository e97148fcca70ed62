/*
 * A Runnable whose kind chooses one of eight actions on target, which must have the type each case
 * casts it to. Kinds 4, 5 and 6 fail a request's callback with error code 6. Kind 3 schedules a
 * SwitchTask of kind 4 on the scheduler's executor. The default case posts a SessionTask to the
 * session's event queue.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import app.measurement.StringTable;
import app.ads.ObjectWrapperImpl;

import com.google.android.gms.ads.internal.client.zzbu;

public final class TaskRunner implements Runnable {
  public final int kind;
  public final Object target;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ((PendingCall) target).call();
        return;
      case 1: {
        // A null listener skips the dispatch.
        AdEventTarget listener = ((ListenerHolder) target).listener;
        if (listener != null) {
          ((AdEventDispatcher) listener).dispatch();
        }
        return;
      }
      case 2: {
        AdLoaderTask task = (AdLoaderTask) target;
        AdManagerViewLoader loader = task.config.viewLoadedListener;
        // Without a view-loaded listener in the config nothing is loaded; a RemoteException from
        // loading is logged, not thrown.
        if (loader != null) {
          try {
            zzbu client = (zzbu) task.clientProvider.get();
            Context context = task.context;
            loader.loadAd(client, new ObjectWrapperImpl<>(context));
          } catch (RemoteException e) {
            AdLog.logError(StringTable.decodeString(""), e);
          }
        }
        return;
      }
      case 3: {
        TaskScheduler scheduler = (TaskScheduler) target;
        scheduler.executor.execute(new SwitchTask(scheduler, 4));
        return;
      }
      case 4:
        ((AdLoadRequest) target).callback.onFailure(AdErrors.create(6, null, null));
        return;
      case 5:
        ((AdFetchRequest) target).callback.onFailure(AdErrors.create(6, null, null));
        return;
      case 6:
        ((AdRenderRequest) target).callback.onFailure(AdErrors.create(6, null, null));
        return;
      default: {
        AdSessionState session = ((EventBinder) target).session;
        ((EventQueue) session.handler).post(new SessionTask(session));
        return;
      }
    }
  }

  public TaskRunner(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
