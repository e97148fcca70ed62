/*
 * Forwards disconnectDelegate to the AppComponents reached through its AppContext.
 */
package app.measurement;

public class DelegatingHelper extends ServiceDelegate {
    public DelegatingHelper(AppContext appMeasurementLib) {
        super(appMeasurementLib);
    }

    @Override
    public final void disconnectDelegate() {
        this.appContext.getComponents().disconnectDelegate();
    }
}
