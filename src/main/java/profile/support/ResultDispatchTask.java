/*
 * Defers one call: run forwards the code and object captured at construction to source.R.xQ, and
 * reads source.R only when run executes.
 */
package profile.support;

public final class ResultDispatchTask implements Runnable {
    public final androidx.profileinstaller.xQ_2 source;
    public final int endpoint;
    public final Object store;

    public ResultDispatchTask(androidx.profileinstaller.xQ_2 source, int endpoint, Object store) {
    this.source = source;
    this.endpoint = endpoint;
    this.store = store;
  }

  @Override
  public final void run() {
      androidx.profileinstaller.xQ_2 source = this.source;
      int code = this.endpoint;
      Object data = this.store;
      source.R.xQ(code, data);
  }
}
