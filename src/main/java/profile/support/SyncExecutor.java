/*
 * Runs each runnable synchronously on the calling thread in both modes. PRIMARY and SECONDARY
 * differ only in mode, and exceptions from the runnable reach the caller.
 */
package profile.support;

import java.util.concurrent.Executor;

public final class SyncExecutor implements Executor {

    public SyncExecutor(int mode) {
        this.mode = mode;
    }

    public final int mode;

    public static final SyncExecutor PRIMARY = new SyncExecutor(0);

    public static final SyncExecutor SECONDARY = new SyncExecutor(1);


    @Override
    public final void execute(Runnable runnable) {
      switch (mode) {
          case 0:
              runnable.run();
              return;
          default:
              runnable.run();
              return;
      }
    }
}
