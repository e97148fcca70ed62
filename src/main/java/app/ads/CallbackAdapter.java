/*
 * One callback class whose behaviour is chosen by kind. As a success callback, kind 3 registers a
 * string-keyed listener on an AdWebView. Any other kind marks an AdSignalState as notified and
 * dispatches the key to the manager's callbacks. As a result callback, kind 5 forwards a segment
 * and its response info to an AdSessionManager, and errors are ignored.
 */
package app.ads;

public final class CallbackAdapter implements ResultCallback3, ResultCallback4 {
  public final int kind;
  public final Object target;
  public final Object arg;

  public CallbackAdapter(String value, EventListener3 listener) { this.kind = 3; this.arg = value; this.target = listener; }

  public CallbackAdapter(Object arg, Object target, int kind) { this.kind = kind; this.arg = arg; this.target = target; }


  public CallbackAdapter(AdViewManager manager, String compositeKey) {
    this.kind = 4; this.target = manager; this.arg = compositeKey;
  }
  @Override public void onSuccess(Object result) {
    switch (kind) {
      case 3: ((AdWebView) result).registerListener((String) this.arg, (EventListener3) this.target); break;
      // The notified flag is set before the key is dispatched.
      default: { AdSignalState state = ((AdSignalState) result); state.notified = true; ((AdViewManager) this.target).callbacks.dispatch((String) this.arg); } break;
    }
  }

  @Override public void onError(Throwable error) {}

  @Override public void onResult(Object result) {
    switch (kind) {
      case 5: { AdSessionManager manager = (AdSessionManager) result; TimedSegmentInfo segment = (TimedSegmentInfo) this.arg; ResponseInfo2 info = (ResponseInfo2) this.target; manager.onSourceLoaded(segment, info); } break;
      default: { AdSessionManager manager = (AdSessionManager) result; } break;
    }
  }
}
