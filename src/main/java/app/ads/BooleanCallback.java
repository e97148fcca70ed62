package app.ads;

/** Callback to pass a boolean value to. */
public interface BooleanCallback {
  void onResult(boolean result);
}
