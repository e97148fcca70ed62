/*
 * Wraps another timeline and hands each window and period request to it, then flags the caller's
 * filled-in object before returning it.
 */
package app.ads;

/**
 * Timeline that marks every window and period it returns as a placeholder.
 */
public final class ForwardingTimeline extends DelegatingTimeline {

  public ForwardingTimeline(Timeline timeline) {
    super(timeline);
  }

  @Override
  public final com.google.android.gms.internal.ads.siE_2 getWindow(
          int windowIndex, com.google.android.gms.internal.ads.siE_2 window, long defaultPositionProjectionUs) {
    delegate.getWindow(windowIndex, window, defaultPositionProjectionUs);
    // The flag is set after delegation, so the delegate's own write to this object cannot
    // overwrite it.
    window.ZM7k = true;
    return window;
  }

  @Override
  public final PeriodInfo getPeriod(
          int periodIndex, PeriodInfo period, boolean setIds) {
    delegate.getPeriod(periodIndex, period, setIds);
    period.placeholder = true;
    return period;
  }
}
