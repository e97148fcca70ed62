/*
 * Implements AppMeasurementProxy by passing every call, with its arguments and return value
 * unchanged, to another proxy given at construction. It adds no checks, threading or conversion.
 * Timeouts, empty results and thread rules are therefore whatever the delegate does.
 */
package app.measure.bridge;

import app.measurement.AppMeasurementProxy;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class DelegatingEventBridge extends EventBridgeBase {
  
  /**
   * Not null-checked; a null delegate only shows up as a NullPointerException on the first
   * forwarded call.
   */
  public final AppMeasurementProxy delegate;
  
  public DelegatingEventBridge(AppMeasurementProxy delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public final void setScreenName(String name) {
    this.delegate.setScreenName(name);
  }
  
  @Override
  public final void clearConditionalUserProperty(String name) {
    this.delegate.clearConditionalUserProperty(name);
  }
  
  @Override
  public final int getMaxUserPropertyCount(String name) {
    return this.delegate.getMaxUserPropertyCount(name);
  }
  
  @Override
  public final String getAppInstanceId() {
    return this.delegate.getAppInstanceId();
  }
  
  @Override
  public final long getCurrentTimeMillis() {
    return this.delegate.getCurrentTimeMillis();
  }
  
  @Override
  public final String getCurrentScreenName() {
    return this.delegate.getCurrentScreenName();
  }
  
  @Override
  public final String getCurrentScreenClass() {
    return this.delegate.getCurrentScreenClass();
  }
  
  @Override
  public final String getAppId() {
    return this.delegate.getAppId();
  }
  
  /**
   * The list or map returned is the delegate's own object, not a copy.
   */
  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    return this.delegate.getConditionalUserProperties(origin, name);
  }
  
  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    this.delegate.logEvent(origin, name, params);
  }
  
  @Override
  public final void setConditionalUserProperty(String origin, String name, Bundle params) {
    this.delegate.setConditionalUserProperty(origin, name, params);
  }
  
  @Override
  public final void setConditionalUserProperty(Bundle bundle) {
    this.delegate.setConditionalUserProperty(bundle);
  }
  
  @Override
  public final Map getUserProperties(String origin, String name, boolean flag) {
    return this.delegate.getUserProperties(origin, name, flag);
  }
}
