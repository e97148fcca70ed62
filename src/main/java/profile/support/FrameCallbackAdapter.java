/*
 * Lets a plain Runnable serve as a Choreographer frame callback; the frame time is ignored.
 */
package profile.support;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
  public final Runnable callback;

  @Override
  public final void doFrame(long frameTimeNanos) {
    this.callback.run();
  }

  public FrameCallbackAdapter(Runnable runnable) {
    this.callback = runnable;
  }

}
