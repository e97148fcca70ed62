/*
 * Completion listener that removes its TaskCompletionSource from the owner's pending collection
 * once the task finishes. The task may succeed, fail or be cancelled, so no finished source stays
 * there.
 */
package app.playservices.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRemovalListener implements OnCompleteListener {
  public final TaskCompletionSource source;
  public final ConsentCallbacks owner;

  @Override
  public final void onComplete(@NonNull Task task) {
    owner.pending.remove(source);
  }

  public TaskRemovalListener(ConsentCallbacks owner, TaskCompletionSource source) {
    this.owner = owner;
    this.source = source;
  }
}
