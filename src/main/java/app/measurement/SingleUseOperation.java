package app.measurement;

public abstract class SingleUseOperation extends DelegatingHelper {

  public boolean done;

  public SingleUseOperation(MeasurementManager stateful) {
    super(stateful);
    manager.pendingCount++;
  }

  public final void requireDone() {
    if (!done) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
  }

  /**
   * This is safe to call at most once. If {@link #canComplete()} returns false, the manager is
   * notified and the operation is marked as done.
   */
  public final void finish() {
    if (done) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    if (!canComplete()) {
      manager.markInitialized();
      done = true;
    }
  }

  public abstract boolean canComplete();
}
