/*
 * Runnable that performs one of three deferred actions, chosen by kind, using the two untyped
 * slots target and arg. Kind 0 reports a consent form error to the UMP client. Kind 1 resolves a
 * remote flag for the app into a shared AtomicReference and wakes a thread waiting on it. Any
 * other kind disconnects a listener from the measurement service. The casts in run must match what
 * the chosen constructor stored, so the kind and the objects have to be passed together.
 */
package app.consent;

import app.consentform.Callback;
import app.consentform.Event;
import app.measurement.Action;
import app.measurement.AppMeasurementEventManager;
import app.measurement.ConfigReader;
import app.measurement.FlagKeys;
import app.measurement.FlagValue;
import app.measurement.IMeasurementService;
import app.measurement.MeasurementServiceConnection;
import app.measurement.SingleUseOperation;
import app.measurement.StringDecoder;
import app.rpc.Preconditions;

import android.os.RemoteException;

import com.cyrito.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ActionRunnable implements Runnable {
        public final int kind;
        public final Object target, arg;

        /**
         * Stores op as target and action as arg; run casts them by kind, so kind 1 expects an
         * AppMeasurementEventManager and an AtomicReference, and other non-zero kinds expect a
         * MeasurementServiceConnection and an Action.
         */
        public ActionRunnable(SingleUseOperation op, Object action, int kind) {
            this.kind = kind;
            target = op;
            arg = action;
        }

        /** Constructor cho variant consent (callback + event). */
        public ActionRunnable(Callback callback, zzi event) {
            // Kind is fixed at 0; the callback goes into arg and the event into target, the
            // reverse of the other constructor's slot order.
            this.kind = 0;
            this.arg = callback;
            this.target = event;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0:
                    Callback callback = (Callback) arg;
                    Event form = ((zzi) target).e0nA();
                    // The UMPClient is pulled out of the callback, and an error result is posted
                    // to it together with the form event.
                    UMPClient client = (UMPClient) ((com.applovin.exoplayer2.a.qkg) callback).R;
                    client.result.post(UMPClient.Result.ERROR, Boolean.TRUE, form);
                    return;
                case 1:
                    // Locks the reference itself so the notify below is legal and pairs with a
                    // wait on the same object; the finally block wakes the waiter even if reading
                    // the flag throws.
                    synchronized ((AtomicReference) arg) {
                        try {
                            AtomicReference reference = (AtomicReference) arg;
                            AppMeasurementEventManager manager = (AppMeasurementEventManager) target;
                            ConfigReader config = manager.host.config;
                            String appId = manager.host.metadata().appId();
                            FlagValue flag = FlagKeys.remoteFlag;
                            Objects.requireNonNull(config);
                            // With no app id the flag is resolved from null instead of from a
                            // per-app value stored under the flag's name.
                            reference.set(appId == null ? (String) flag.resolve(null) : (String) flag.resolve(config.values.get(appId, flag.name)));
                        } finally {
                            ((AtomicReference) arg).notify();
                        }
                    }
                    return;
                default:
                    MeasurementServiceConnection serviceConnection = (MeasurementServiceConnection) target;
                    IMeasurementService service = serviceConnection.service;
                    // Without a bound service only an error is logged, and the upload clock is
                    // left alone.
                    if (service == null) {
                        serviceConnection.host.log().error.log(StringDecoder.decodeString(""));
                        return;
                    }
                    try {
                        // The upload clock is reset only after the disconnect succeeds; a
                        // RemoteException is logged and skips the reset.
                        Preconditions.checkNotNull((Action) arg);
                        service.disconnectListener((Action) arg);
                        ((MeasurementServiceConnection) target).resetUploadClock();
                        return;
                    } catch (RemoteException e) {
                        ((MeasurementServiceConnection) target).host.log().error.logWithValue(StringDecoder.decodeString(""), e);
                        return;
                    }

            }
        }
    }
