/*
 * Each call returns a new MapPutFunction bound to the owning ScriptRunner's function table.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
  public final ScriptRunner owner;

  public SnapshotCallable(ScriptRunner owner) {
    this.owner = owner;
  }

  @Override
  public final Object call() {
    return new MapPutFunction(this.owner.registry);
  }
}
