/*
 * Implements AppMeasurementProxy by forwarding every call to one ClientContext. Writes such as
 * logging an event, setting a screen name, and setting or clearing conditional properties are
 * wrapped in task objects and handed to runTask. The four string getters each create a
 * BundleFuture, give it to a task, and return what awaitString yields within a bound; the result
 * may be null. Property, time and count queries call the context directly, with no task.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics2.AppIdTask;
import app.analytics2.AppInstanceIdTask;
import app.analytics2.BundleFuture;
import app.analytics2.ClearUserPropertyTask;
import app.analytics2.ClientContext;
import app.analytics2.ConditionalPropertyTask;
import app.analytics2.ConditionalUserPropertyTask;
import app.analytics2.LogEventTask;
import app.analytics2.ScreenClassTask;
import app.analytics2.ScreenNameTask;
import app.analytics2.SetScreenNameTask;

import app.measurement.AppMeasurementProxy;

import java.util.List;
import java.util.Map;

public final class AppMeasurementBridge implements AppMeasurementProxy {
  /**
   * The bridge's only state, set once by the constructor; every method goes through it.
   */
  public final ClientContext measurement;

  public AppMeasurementBridge(ClientContext measurement) {
    this.measurement = measurement;
  }

  @Override
  public final void logEvent(String origin, String name, Bundle param) {
    ClientContext client = this.measurement;
    // The trailing true is always passed, so callers of this bridge cannot pass false to
    // LogEventTask.
    client.runTask(new LogEventTask(client, origin, name, param, true));
  }

  @Override
  public final void setScreenName(String screenName) {
    ClientContext client = this.measurement;
    client.runTask(new SetScreenNameTask(client, screenName));
  }

  @Override
  public final void setConditionalProperty(Bundle bundle) {
    ClientContext client = this.measurement;
    client.runTask(new ConditionalPropertyTask(client, bundle));
  }

  @Override
  public final void setConditionalUserProperty(String origin, @Nullable String name, @Nullable Bundle param) {
    ClientContext client = this.measurement;
    // The name and bundle may be null and are passed on unchanged.
    client.runTask(new ConditionalUserPropertyTask(client, origin, name, param));
  }

  @Override
  public final List getConditionalUserProperties(@Nullable String packageName, @Nullable String conditionId) {
    // The result comes straight from the context, with no task or waiting.
    return this.measurement.getConditionalUserProperties(packageName, conditionId);
  }

  @Override
  public final Map getUserProperties(@Nullable String packageName, @Nullable String propertyName, boolean onlyInternal) {
    return this.measurement.getUserProperties(packageName, propertyName, onlyInternal);
  }

  @Override
  @Nullable
  public final String getAppId() {
    ClientContext client = this.measurement;
    BundleFuture bundleFuture = new BundleFuture();
    client.runTask(new AppIdTask(client, bundleFuture));
    // The future goes into the task before the wait, so the task has somewhere to put the id. The
    // bound here is 50, while the other three getters pass 500.
    return bundleFuture.awaitString(50L);
  }

  @Override
  @Nullable
  public final String getAppInstanceId() {
    ClientContext client = this.measurement;
    BundleFuture bundleFuture = new BundleFuture();
    client.runTask(new AppInstanceIdTask(client, bundleFuture));
    // Same pattern as getAppId, waiting with a bound of 500; the result may be null.
    return bundleFuture.awaitString(500L);
  }

  @Override
  @Nullable
  public final String getCurrentScreenName() {
    ClientContext client = this.measurement;
    BundleFuture bundleFuture = new BundleFuture();
    client.runTask(new ScreenNameTask(client, bundleFuture));
    return bundleFuture.awaitString(500L);
  }

  @Override
  @Nullable
  public final String getCurrentScreenClass() {
    ClientContext client = this.measurement;
    BundleFuture bundleFuture = new BundleFuture();
    client.runTask(new ScreenClassTask(client, bundleFuture));
    return bundleFuture.awaitString(500L);
  }

  @Override
  public final long getCurrentTimeMillis() {
    // Time comes from the context rather than the system clock.
    return this.measurement.currentTimeMillis();
  }

  @Override
  public final int getMaxUserPropertyCount(String packageName) {
    return this.measurement.getMaxUserPropertyCount(packageName);
  }

  @Override
  public final void clearConditionalUserProperty(String eventName) {
    ClientContext client = this.measurement;
    // The parameter is named eventName but is passed to ClearUserPropertyTask as given.
    client.runTask(new ClearUserPropertyTask(client, eventName));
  }
}
