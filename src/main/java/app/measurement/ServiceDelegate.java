/*
 * Holds a MeasurementManager that must not be null and forwards connectDelegate and
 * disconnectDelegate to that manager's task dispatcher. The two forwarding methods are not final,
 * so subclasses may override them, unlike the AppComponents getters, which are final.
 */
package app.measurement;

import android.content.Context;

import config.ConfigSource;
import org.checkerframework.dataflow.qual.Pure;
import app.hiddenapi.AdsIdentity;
import util.Preconditions;

public class ServiceDelegate implements AppComponents {
    public final MeasurementManager appContext;

    public ServiceDelegate(MeasurementManager measurementManager) {
        // The manager is checked before it is stored, so appContext is never null once
        // construction succeeds.
        Preconditions.checkNotNull(measurementManager);
        this.appContext = measurementManager;
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public final AdsIdentity getConfig() {
        throw null;
    }

    @Override
    @Pure
    public final AppLogger getLogger() {
        throw null;
    }

    @Override
    @Pure
    public final TaskDispatcher getTaskDispatcher() {
        throw null;
    }

    @Override
    @Pure
    public final ConfigSource getEventQueue() {
        throw null;
    }

    /**
     * Delegates straight to the manager's dispatcher and adds no state of its own.
     */
    public void disconnectDelegate() {
        this.appContext.getTaskDispatcher().disconnectDelegate();
    }

    public void connectDelegate() {
        this.appContext.getTaskDispatcher().connectDelegate();
    }
}
