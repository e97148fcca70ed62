/*
 * Adapts a MeasurementManager to the AppMeasurementProxy calls. Most calls go through the
 * lifecycle helper cached at construction; the timer calls go through the manager's scheduler
 * helper. Identity and screen reads come from the network helper's referrer token state. The two
 * user-property reads hand a task to the TaskDispatcher and block up to 5 seconds for it to fill
 * an AtomicReference. If they refuse to block or get no result, they log a warning and return an
 * empty collection instead of throwing.
 */
package app.measure.bridge;

import app.util.ConsentController;

import app.measurement.AppMeasurementEventManager;
import app.measurement.BundleSanitizer;
import app.measurement.ConditionalFetchRunnable;
import app.measurement.ConfigUpdateTask;
import app.measurement.EventTimer;
import app.measurement.MeasurementManager;
import app.measurement.StringDecoder;
import app.measurement.TaskDispatcher;
import app.measurement.TokenState;
import app.measurement.UserPropertyParcel;

import app.rpc.Preconditions;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AppEventBridge extends EventBridgeBase {
  
  /**
   * Lifecycle helper, fetched once from the manager; most calls below reach the manager through
   * this helper's own measurementManager reference.
   */
  public final AppMeasurementEventManager eventHelper;
  
  public final MeasurementManager appMeasurement;
  
  public AppEventBridge(@NonNull MeasurementManager measurementManager) {
    // Rejects a null manager before anything is stored or fetched from it.
    Preconditions.checkNotNull(measurementManager);
    this.appMeasurement = measurementManager;
    this.eventHelper = measurementManager.getLifecycleHelper();
  }
  
  @Override
  public final void clearConditionalUserProperty(String name) {
    EventTimer timerHelper = this.appMeasurement.getSchedulerHelper();
    // Only dereferences the clock, so a null clock fails here. The timestamp comes from
    // SystemClock.elapsedRealtime, which counts from boot and does not move when the wall clock is
    // changed.
    this.appMeasurement.clock.getClass();
    timerHelper.scheduleTimedEvent(name, SystemClock.elapsedRealtime());
  }
  
  @Override
  public final int getMaxUserPropertyCount(String name) {
    AppMeasurementEventManager appMeasurementEventManager = this.eventHelper;
    // The name is only validated; every non-empty name gets the same limit of 25.
    Preconditions.checkNotEmpty(name);
    appMeasurementEventManager.measurementManager.getClass();
    return 25;
  }
  
  @Override
  public final String getAppInstanceId() {
    // Both this and getCurrentScreenName read the referrer token state; before any state exists
    // they return null rather than throwing.
    TokenState tokenState = this.eventHelper.measurementManager.getNetworkHelper().referrer;
    return (tokenState != null) ? tokenState.value : null;
  }
  
  @Override
  public final long getCurrentTimeMillis() {
    return this.appMeasurement.getAnalyticsHelper().nextUniqueId();
  }
  
  @Override
  public final String getCurrentScreenName() {
    TokenState tokenState = this.eventHelper.measurementManager.getNetworkHelper().referrer;
    return (tokenState != null) ? tokenState.name : null;
  }
  
  @Override
  public final String getCurrentScreenClass() {
    return this.eventHelper.getCurrentScreenName();
  }
  
  @Override
  public final String getAppId() {
    return this.eventHelper.getCurrentScreenName();
  }
  
  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    AppMeasurementEventManager appMeasurementEventManager = this.eventHelper;
    // The rest of this method blocks on a task given to this same dispatcher, so a call from its
    // priority thread gets a warning and an empty list instead.
    if (appMeasurementEventManager.measurementManager.getTaskDispatcher().isOnPriorityThread()) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""));
      return new ArrayList(0);
    } 
    // A second refusal path: when the consent controller disallows blocking calls, the same empty
    // list is returned.
    if (ConsentController.isBlockingDisallowed()) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""));
      return new ArrayList(0);
    } 
    AtomicReference atomicReference = new AtomicReference();
    TaskDispatcher taskDispatcher = appMeasurementEventManager.measurementManager.getTaskDispatcher();
    ConditionalFetchRunnable conditionalFetchRunnable = new ConditionalFetchRunnable(appMeasurementEventManager, atomicReference, origin, name);
    // Waits up to 5000 ms for the fetch task to store its list. The reference starts empty, so a
    // timeout or a task that stores nothing leaves it null and takes the branch below.
    taskDispatcher.runAndWait(atomicReference, 5000L, StringDecoder.decodeString(""), conditionalFetchRunnable);
    List<UserPropertyParcel> list = (List)atomicReference.get();
    if (list == null) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""), null);
      return new ArrayList();
    } 
    return BundleSanitizer.toBundles(list);
  }
  
  @Override
  public final Map getUserProperties(String origin, String name, boolean flag) {
    AppMeasurementEventManager appMeasurementEventManager = this.eventHelper;
    if (appMeasurementEventManager.measurementManager.getTaskDispatcher().isOnPriorityThread()) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""));
      return Collections.emptyMap();
    } 
    if (ConsentController.isBlockingDisallowed()) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""));
      return Collections.emptyMap();
    } 
    // Same refuse-then-wait pattern as getConditionalUserProperties, with the flag passed on to
    // the task and included in the failure warning.
    AtomicReference atomicReference = new AtomicReference();
    TaskDispatcher taskDispatcher = appMeasurementEventManager.measurementManager.getTaskDispatcher();
    ConfigUpdateTask configUpdateTask = new ConfigUpdateTask(appMeasurementEventManager, atomicReference, origin, name, flag);
    taskDispatcher.runAndWait(atomicReference, 5000L, StringDecoder.decodeString(""), configUpdateTask);
    List<UserPropertyParcel> list = (List)atomicReference.get();
    if (list == null) {
      appMeasurementEventManager.measurementManager.getLogger().errorLogger.warn(StringDecoder.decodeString(""), flag);
      return Collections.emptyMap();
    } 
    // Sized to the parcel count. Parcels with a null value are skipped, so the map can be smaller
    // than the list: three parcels with distinct names, one with a null value, give two entries.
    ArrayMapLib.SimpleArrayMap simpleArrayMap = new ArrayMapLib.SimpleArrayMap(list.size());
    for (UserPropertyParcel userPropertyParcel : list) {
      Object object = userPropertyParcel.getValue();
      if (object != null)
        simpleArrayMap.put(userPropertyParcel.name, object); 
    } 
    return simpleArrayMap;
  }
  
  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    AppMeasurementEventManager appMeasurementEventManager = this.eventHelper;
    appMeasurementEventManager.logEvent(origin, name, params);
  }
  
  @Override
  public final void setConditionalUserProperty(String origin, String name, Bundle params) {
    // Fetches the lifecycle helper from the manager again instead of using the cached field, then
    // logs an internal event under the given origin.
    AppMeasurementEventManager appMeasurementEventManager = this.appMeasurement.getLifecycleHelper();
    appMeasurementEventManager.logInternalEventWithOrigin(origin, name, params);
  }
  
  @Override
  public final void setConditionalUserProperty(Bundle bundle) {
    AppMeasurementEventManager appMeasurementEventManager = this.eventHelper;
    appMeasurementEventManager.measurementManager.clock.getClass();
    // Stamps the property with wall-clock milliseconds. The timer calls in this class use elapsed
    // realtime instead, so the two kinds of timestamp are not comparable.
    appMeasurementEventManager.setConditionalUserProperty(bundle, System.currentTimeMillis());
  }
  
  @Override
  public final void setScreenName(String name) {
    EventTimer timerHelper = this.appMeasurement.getSchedulerHelper();
    this.appMeasurement.clock.getClass();
    // Same clock handling as clearConditionalUserProperty, but it starts a session for the name
    // instead of scheduling a timed event.
    timerHelper.scheduleSessionStart(name, SystemClock.elapsedRealtime());
  }
}
