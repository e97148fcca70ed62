/*
 * Maps each String input to a future built by zuehF_2.ZM7k from a StringValueTask holding that
 * string and 0.
 */
package app.ads;

public final class StringTaskFactory implements AsyncResponseHandler {
  public static final StringTaskFactory INSTANCE = new StringTaskFactory();

  @Override
  public final ExecutableFuture apply(Object input) {
    String value = (String) input;
    return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new StringValueTask(value, 0));
  }
}
