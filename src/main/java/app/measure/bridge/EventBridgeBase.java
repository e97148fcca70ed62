/*
 * Abstract base adding nothing to AppMeasurementProxy; concrete bridges implement every method.
 */
package app.measure.bridge;

import app.measurement.AppMeasurementProxy;

public abstract class EventBridgeBase implements AppMeasurementProxy {
}
