/*
 * Timed task that sends a consent settings Bundle, together with the task's timestamp, to the
 * measurement service. The client's service must be set when execute runs.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetConsentTask extends TimedRunnable {

    public final ClientContext client;
    public final Bundle consentSettings;

    @Override
    public final void execute() throws RemoteException {
        final MeasurementService measurementService = client.service;
        Preconditions.Checks.checkNotNull(measurementService);
        measurementService.setConsent(consentSettings, timestamp);
    }

    public SetConsentTask(final ClientContext context, final Bundle bundle) {
        super(context, true);
        client = context;
        consentSettings = bundle;
    }
}
