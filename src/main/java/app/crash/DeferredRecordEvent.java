package app.crash;

import events.EventDetails;

import deferred.DeferredValue;
import deferred.ValueSource;

/**
 * Records an event on the CrashBridge once it becomes available. (It shared one class with the
 * native ad's paid-event listener, ads.AdPaidEventReporter, under two constructors.)
 */
public final class DeferredRecordEvent implements DeferredValue.Callback {
  public final String adUnitId;
  public final String eventName;
  public final long loadTime;
  public final EventDetails details;

  public DeferredRecordEvent(String adUnitId, String eventName, long loadTime, EventDetails details) {
    this.adUnitId = adUnitId;
    this.eventName = eventName;
    this.loadTime = loadTime;
    this.details = details;
  }

  @Override
  public void onAvailable(ValueSource provider) {
    CrashBridge firebaseAnalytics = (CrashBridge) provider.get();
    firebaseAnalytics.recordEvent(adUnitId, eventName, loadTime, details);
  }
}
