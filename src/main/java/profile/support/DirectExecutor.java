/*
 * Runs each command on the calling thread before execute returns, in every mode. DIRECT, INLINE
 * and CALLER_THREAD differ only in their mode value, and an exception from a command reaches the
 * caller.
 */
package profile.support;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    public final int mode;

  @Override public final void execute(Runnable command) {
      switch (mode) {
          case 0:
              command.run();
            return;
          case 1:
              command.run();
            return;
          default:
              command.run();
              return;
      }
    }

    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public static final DirectExecutor INLINE = new DirectExecutor(1);
    public static final DirectExecutor CALLER_THREAD = new DirectExecutor(2);
}
