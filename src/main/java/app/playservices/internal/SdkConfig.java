/*
 * Task operation tied to one ServiceConnector, completed through a Boolean TaskCompletionSource.
 * Each callback looks the connector up in the holder's pendingTasks map: execute removes the
 * entry, while getRequiredFeatures and shouldRun only read it. With no entry, execute sets the
 * result to FALSE, getRequiredFeatures returns null and shouldRun returns false.
 */
package app.playservices.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.apiutil.Feature;

public final class SdkConfig extends TaskOperation<Boolean> {
  public final ServiceConnector<?> connector;

  @Override
  public final void execute(FormHolder<?> holder) throws RemoteException {
    // Removing the entry instead of reading it means a second execute finds nothing and only tries
    // FALSE again. trySetResult leaves an already completed task unchanged.
    EmptyMarker marker = (EmptyMarker) holder.pendingTasks.remove(connector);
    if (marker != null) {
      throw null;
    } else {
      source.trySetResult(Boolean.FALSE);
    }
  }

  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(FormHolder<?> formHolder) {
    EmptyMarker marker = (EmptyMarker) formHolder.pendingTasks.get(connector);
    if (marker != null) {
      throw null;
    } else {
      return null;
    }
  }

  @Override
  public final void onConnectionChanged(@NonNull ConsentCallbacks callbacks, boolean connected) {}

  @Override
  public final boolean shouldRun(FormHolder<?> formHolder) {
    EmptyMarker marker = (EmptyMarker) formHolder.pendingTasks.get(connector);
    if (marker != null) {
      throw null;
    }
    return false;
  }

  public SdkConfig(ServiceConnector<?> connector, TaskCompletionSource<Boolean> source) {
    super(source);
    this.connector = connector;
  }
}
