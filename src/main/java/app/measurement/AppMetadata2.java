/*
 * Keeps per-app measurement metadata: identifiers, timestamps, flags, a counter and an event list,
 * all keyed by a fixed app id and tied to an owning AppContext. Every getter and setter, and the
 * constructor, calls the owner's task runner assertRunning, so the object is meant to be read and
 * written only while that runner is running. Each setter raises the shared dirty flag only when
 * the new value differs from the stored one, and nothing in this class lowers it again. The flag
 * therefore records whether any field has changed since something outside this class last cleared
 * it.
 */
package app.measurement;

import app.rpc.Checks;
import app.util.ObjectUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata2 {
  public final String appId;
  @Nullable
  public String appVersion;
  public long creationTime;
  public boolean dataCollectionEnabled;
  public boolean dirty;
  public long engagementTime;
  @Nullable
  public String firebaseInstanceId;
  public long firstOpenTime;
  @Nullable
  public String gmpAppId;
  public long lastBundleTime;
  public long lastEventTime;
  public long lastLoginTime;
  public long lastSessionTime;
  @Nullable
  public Boolean measurementEnabled;
  /**
   * Supplies the task runner that every accessor checks and the logger used when the counter
   * wraps.
   */
  public final AppContext owner;
  @Nullable
  public String packageName;
  public long sessionDuration;
  @Nullable
  public String userId;
  @Nullable
  public String referrer;
  public long counter;
  @Nullable
  public String deviceId;
  public long lastFetchTime;
  @Nullable
  public String appInstanceId;
  public boolean trackingEnabled;
  public long lastActive;
  @Nullable
  public String installerPackage;
  public long lastOpenTime;
  public long lastUpdateTime;
  @Nullable
  public ArrayList events;
  public long installTime;
  public long sessionCount;

  /**
   * Both arguments are checked before being stored, and the runner check runs last, after the
   * fields are set.
   */
  public AppMetadata2(AppContext owner, String appId) {
    super();
    Checks.checkNotNull(owner);
    Checks.checkNotEmpty(appId);
    this.owner = owner;
    this.appId = appId;
    owner.getTaskRunner().assertRunning();
  }

  /**
   * Like every primitive setter here, it compares with the stored value first, so writing back the
   * same number leaves dirty unchanged. For example, setting 500 when 500 is already stored
   * changes nothing.
   */
  public final void setLastBundleTime(long lastBundleTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.lastBundleTime != lastBundleTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.lastBundleTime = lastBundleTime;
  }

  public final void setEngagementTime(long engagementTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.engagementTime != engagementTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.engagementTime = engagementTime;
  }

  public final long getLastEventTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.lastEventTime;
  }

  public final void checkOwnerThread() {
    this.owner.getTaskRunner().assertRunning();
  }

  @Nullable
  public final String getReferrer() {
    this.owner.getTaskRunner().assertRunning();
    return this.referrer;
  }

  public final boolean isTrackingEnabled() {
    this.owner.getTaskRunner().assertRunning();
    return this.trackingEnabled;
  }

  public final void setDataCollectionEnabled(boolean dataCollectionEnabled) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.dataCollectionEnabled != dataCollectionEnabled) {
      dirty = true;
    }
    this.dirty = dirty;
    this.dataCollectionEnabled = dataCollectionEnabled;
  }

  @Nullable
  public final String getAppInstanceId() {
    this.owner.getTaskRunner().assertRunning();
    return this.appInstanceId;
  }

  public final void setLastLoginTime(long lastLoginTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.lastLoginTime != lastLoginTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.lastLoginTime = lastLoginTime;
  }

  public final long getFirstOpenTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.firstOpenTime;
  }

  /**
   * The sign check comes before the thread check, so a negative value is rejected no matter which
   * thread calls.
   */
  public final void setCounter(long counter) {
    Checks.checkArgument(counter >= 0L);
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.counter != counter) {
      dirty = true;
    }
    this.dirty = dirty;
    this.counter = counter;
  }

  public final boolean isDataCollectionEnabled() {
    this.owner.getTaskRunner().assertRunning();
    return this.dataCollectionEnabled;
  }

  /**
   * ObjectUtils.equal handles the comparison, so replacing null with null, or a string with an
   * equal string, does not mark the record dirty.
   */
  public final void setUserId(@Nullable String userId) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.userId, userId);
    this.dirty = dirty | b;
    this.userId = userId;
  }

  /**
   * An empty string is stored as null. Changing from null to "" therefore counts as no change and
   * leaves dirty as it was.
   */
  public final void setFirebaseInstanceId(@Nullable String firebaseInstanceId) {
    this.owner.getTaskRunner().assertRunning();
    String string = firebaseInstanceId;
    if (true == TextUtils.isEmpty(string)) {
      string = null;
    }
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.firebaseInstanceId, string);
    this.dirty = dirty | b;
    this.firebaseInstanceId = string;
  }

  /**
   * Returns the current value and clears it through setGmpAppId(null), so a second call returns
   * null. If the value was "x", the first call returns "x" and sets dirty; the second returns null
   * and leaves dirty untouched.
   */
  @Nullable
  public final String takeGmpAppId() {
    this.owner.getTaskRunner().assertRunning();
    final String gmpAppId = this.gmpAppId;
    this.setGmpAppId(null);
    return gmpAppId;
  }

  public final long getCreationTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.creationTime;
  }

  @Nullable
  public final String getPackageName() {
    this.owner.getTaskRunner().assertRunning();
    return this.packageName;
  }

  public final void setAppInstanceId(@Nullable String appInstanceId) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.appInstanceId, appInstanceId);
    this.dirty = dirty | b;
    this.appInstanceId = appInstanceId;
  }

  public final void setTrackingEnabled(boolean trackingEnabled) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.trackingEnabled != trackingEnabled) {
      dirty = true;
    }
    this.dirty = dirty;
    this.trackingEnabled = trackingEnabled;
  }

  public final void setLastEventTime(long lastEventTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.lastEventTime != lastEventTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.lastEventTime = lastEventTime;
  }

  public final void setSessionDuration(long sessionDuration) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.sessionDuration != sessionDuration) {
      dirty = true;
    }
    this.dirty = dirty;
    this.sessionDuration = sessionDuration;
  }

  public final void setAppVersion(@Nullable String appVersion) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.appVersion, appVersion);
    this.dirty = dirty | b;
    this.appVersion = appVersion;
  }

  @Nullable
  public final String getUserId() {
    this.owner.getTaskRunner().assertRunning();
    return this.userId;
  }

  public final void setInstallerPackage(@Nullable String installerPackage) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.installerPackage, installerPackage);
    this.dirty = dirty | b;
    this.installerPackage = installerPackage;
  }

  /**
   * Returns the internal list itself rather than a copy, so changes made through it bypass
   * setEvents and the dirty flag.
   */
  @Nullable
  public final List getEvents() {
    this.owner.getTaskRunner().assertRunning();
    return this.events;
  }

  public final void setCreationTime(long creationTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.creationTime != creationTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.creationTime = creationTime;
  }

  @Nullable
  public final String getAppVersion() {
    this.owner.getTaskRunner().assertRunning();
    return this.appVersion;
  }

  public final String getAppId() {
    this.owner.getTaskRunner().assertRunning();
    return this.appId;
  }

  public final long getLastBundleTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.lastBundleTime;
  }

  public final long getLastLoginTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.lastLoginTime;
  }

  public final long getEngagementTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.engagementTime;
  }

  public final long getLastSessionTime() {
    this.owner.getTaskRunner().assertRunning();
    return this.lastSessionTime;
  }

  public final void setPackageName(@Nullable String packageName) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.packageName, packageName);
    this.dirty = dirty | b;
    this.packageName = packageName;
  }

  public final void setDeviceId(@Nullable String deviceId) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.deviceId, deviceId);
    this.dirty = dirty | b;
    this.deviceId = deviceId;
  }

  public final long getCounter() {
    this.owner.getTaskRunner().assertRunning();
    return this.counter;
  }

  /**
   * Empty input is normalized to null in the same way as in setFirebaseInstanceId, so "" and null
   * count as the same value.
   */
  public final void setReferrer(@Nullable String referrer) {
    this.owner.getTaskRunner().assertRunning();
    String string = referrer;
    if (true == TextUtils.isEmpty(string)) {
      string = null;
    }
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.referrer, string);
    this.dirty = dirty | b;
    this.referrer = string;
  }

  public final void setLastSessionTime(long lastSessionTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.lastSessionTime != lastSessionTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.lastSessionTime = lastSessionTime;
  }

  @Nullable
  public final String getFirebaseInstanceId() {
    this.owner.getTaskRunner().assertRunning();
    return this.firebaseInstanceId;
  }

  public final void setGmpAppId(@Nullable String gmpAppId) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    boolean b = !ObjectUtils.equal(this.gmpAppId, gmpAppId);
    this.dirty = dirty | b;
    this.gmpAppId = gmpAppId;
  }

  public final long getSessionDuration() {
    this.owner.getTaskRunner().assertRunning();
    return this.sessionDuration;
  }

  /**
   * When the lists differ, it stores a fresh ArrayList copy, so later edits to the caller's list
   * do not reach this record. A null argument stores null. When the lists are equal, neither the
   * field nor dirty changes.
   */
  public final void setEvents(@Nullable List events) {
    this.owner.getTaskRunner().assertRunning();
    if (!ObjectUtils.equal(this.events, events)) {
      this.dirty = true;
      ArrayList events2 = null;
      if (events != null) {
        events2 = new ArrayList(events);
      }
      this.events = events2;
    }
  }

  /**
   * Unlike the other setters, this always sets dirty. From 2147483647, the next value is
   * 2147483648, so it logs a warning with the app id and stores 0.
   */
  public final void incrementCounter() {
    this.owner.getTaskRunner().assertRunning();
    long counter = this.counter + 1L;
    // Wraps back to zero once the counter passes the int range.
    if (counter > 2147483647L) {
      final String string2 = this.appId;
      this.owner.getLogger().warnLogger.warn(Strings.decodeString(""), AppLogger.wrapAsLogValue(string2));
      counter = 0L;
    }
    this.dirty = true;
    this.counter = counter;
  }

  public final void setFirstOpenTime(long firstOpenTime) {
    this.owner.getTaskRunner().assertRunning();
    boolean dirty = this.dirty;
    if (this.firstOpenTime != firstOpenTime) {
      dirty = true;
    }
    this.dirty = dirty;
    this.firstOpenTime = firstOpenTime;
  }
}
