/*
 * Runnable that hands a fixed int code to host.handle whenever something executes it.
 */
package app.playservices.internal;

public final class DispatchTask implements Runnable {
  public final int code;
  public final FormHolder host;

  @Override
  public final void run() {
    host.handle(code);
  }

  public DispatchTask(FormHolder host, int code) {
    this.host = host;
    this.code = code;
  }
}
