/*
 * Holds one measurement event as a value object: its name, origin, optional action id, timestamp,
 * an earlier timestamp and its parameters. One constructor takes ready-made EventParams and an
 * earlier timestamp, and only warns when that timestamp lies after the event's own. The other
 * builds the parameters from a Bundle: it copies the bundle, passes each value through the
 * analytics helper's sanitize, and drops entries that cannot be kept. withPreviousTimestamp goes
 * back through the first constructor, so the timestamp check runs again on every copy.
 */
package app.measurement;

import app.rpc.Checks;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

public final class Event {
  public final String name;
  public final String origin;
  public final EventParams params;
  public final String actionId;
  public final long timestamp;
  public final long previousTimestamp;

  public Event(AppContext appContext, String actionId, String name, String origin, long timestamp, long previousTimestamp, EventParams params) {
    super();
    Checks.checkNotEmpty(name);
    Checks.checkNotEmpty(origin);
    Checks.checkNotNull(params);
    this.name = name;
    this.origin = origin;
    // An empty action id is stored as null.
    this.actionId = true == TextUtils.isEmpty(actionId) ? null : actionId;
    this.timestamp = timestamp;
    this.previousTimestamp = previousTimestamp;
    // A zero value means no earlier timestamp and skips the check. A value of 5000 against a
    // timestamp of 4000 logs a warning, but both values are still stored.
    if (previousTimestamp != 0L && previousTimestamp > timestamp) {
      appContext.getLogger().warnLogger.warn(Strings.decodeString(""), AppLogger.wrapAsLogValue(name), AppLogger.wrapAsLogValue(origin));
    }
    this.params = params;
  }

  public Event(AppContext appContext, String actionId, String name, String origin, long timestamp, Bundle params) {
    super();
    EventParams params2 = null;
    Checks.checkNotEmpty(name);
    Checks.checkNotEmpty(origin);
    this.name = name;
    this.origin = origin;
    this.actionId = true == TextUtils.isEmpty(actionId) ? null : actionId;
    this.timestamp = timestamp;
    // Events built from a Bundle never carry an earlier timestamp.
    this.previousTimestamp = 0L;
    if (!(params.isEmpty())) {
      // Entries are removed from a copy, so the caller's bundle is left unchanged.
      final Bundle bundle = new Bundle(params);
      final Iterator<String> iterator = bundle.keySet().iterator();
      while (iterator.hasNext()) {
        final String string = iterator.next();
        if (string != null) {
          // A null result from sanitize removes the key and logs a warning with its sanitized
          // name. Any other result is written back through store.
          final Object obj = appContext.getAnalyticsHelper().sanitize(string, bundle.get(string));
          if (obj == null) {
            appContext.getLogger().warnLogger.warn(Strings.decodeString(""), appContext.eventDispatcher.sanitizeName(string));
            iterator.remove();
          } else {
            appContext.getAnalyticsHelper().store(bundle, string, obj);
          }
        } else {
          appContext.getLogger().errorLogger.log(Strings.decodeString(""));
          iterator.remove();
        }
      }
      params2 = new EventParams(bundle);
    } else {
      // An empty input still yields EventParams over a new, empty Bundle rather than null.
      params2 = new EventParams(new Bundle());
    }
    this.params = params2;
  }

  public final Event withPreviousTimestamp(AppContext appContext, long previousTimestamp) {
    // The new event shares this event's params object instead of copying it.
    return new Event(appContext, this.actionId, this.name, this.origin, this.timestamp, previousTimestamp, this.params);
  }

  @Override
  public final String toString() {
    final String name = this.name;
    final String origin = this.origin;
    final String string2 = this.params.toString();
    final String str = Strings.decodeString("") + name + Strings.decodeString("") + origin + Strings.decodeString("") + string2 + Strings.decodeString("");
    return str;
  }
}
