/*
 * Reacts to the death of a remote service binder. It logs the event, then either runs the action
 * the holder's reference yields, or fails every pending task with a fresh remote exception and
 * clears the list. In both cases it finishes by calling failPending while holding the holder's
 * lock.
 */
package app.ads;

import android.os.IBinder;

import java.util.ArrayList;

import app.measurement.StringTable;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
  public final ServiceBinder holder;

  public BinderDeathHandler(ServiceBinder holder) {
    this.holder = holder;
  }

  public final void binderDied() {
    this.holder.logger.log(StringTable.StringDecoder.decodeString(""));
    Action action = this.holder.contextRef.get();
    if (action != null) {
      this.holder.logger.log(StringTable.StringDecoder.decodeString(""), new Object[0]);
      action.perform();
    } else {
      BinderLogger logger = this.holder.logger;
      Object[] args = new Object[]{this.holder.serviceName};
      logger.log(StringTable.StringDecoder.decodeString(""), args);

      // Each task receives its own exception from createRemoteException. This loop runs outside
      // the holder's lock.
      for (TaskRunnable4 task : (ArrayList<TaskRunnable4>) this.holder.pendingTasks) {
        task.reportError(this.holder.createRemoteException());
      }

      // Clearing after the loop means this path fails each pending task exactly once.
      this.holder.pendingTasks.clear();
    }

    synchronized (this.holder.lock) {
      this.holder.failPending();
    }
  }

}
