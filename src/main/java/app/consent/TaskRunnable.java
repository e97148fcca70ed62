/*
 * Runnable whose kind chooses one of three jobs, with the untyped target, data and extra slots
 * filled by the matching constructor. The message job parses a JSON payload and offers it to
 * handlers in order until one accepts. The event job feeds a proxy's processor. The id job asks
 * the measurement service for an app instance id under a lock and wakes whoever waits on the
 * shared reference.
 */
package app.consent;

import app.logging.LogUtils;
import app.measurement.Action;
import app.measurement.EventRecord2;
import app.measurement.IMeasurementService;
import app.measurement.MeasurementServiceConnection;
import app.measurement.RemoteCallProxy;
import app.measurement.StringDecoder;
import app.rpc.Preconditions;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzah;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
        // 0: gửi tin tới các handler · 1: chuyển sự kiện cho proxy · 2: lấy id qua service
        public final int kind;

        public final Object target;

        public final Object data;

        public final Serializable extra;

        /**
         * Event variant: the proxy is target, the event is data and the app id travels in extra.
         */
        public TaskRunnable(RemoteCallProxy proxy, EventRecord2 event, String appId) {
            this.kind = 1;
            this.target = proxy;
            this.data = event;
            this.extra = appId;
        }

        @Override
        public final void run() {
            if (kind != 0) {
                // Any kind other than 0 or 1 runs the id lookup; kind 1 skips this block,
                // initializes the processor and then passes it the event with the app id.
                if (kind != 1) {
                    AtomicReference reference = (AtomicReference) extra;
                    // Holding the reference's monitor lets the finally block call notify, so the
                    // waiter is woken on success, refusal, missing service or remote failure
                    // alike.
                    synchronized (reference) {
                        try {
                            // If consent does not allow it, the id is cleared everywhere:
                            // identity, cached id and the reference all become null.
                            if (((MeasurementServiceConnection) target).host.storage().consent().allows(zzah.qZ)) {
                                IMeasurementService service = ((MeasurementServiceConnection) this.target).service;
                                // A missing service only logs, leaving the reference as it was.
                                if (service == null) {
                                    ((MeasurementServiceConnection) target).host.log().error.log(StringDecoder.decodeString(""));
                                } else {
                                    Preconditions.checkNotNull((Action) this.data);
                                    ((AtomicReference) extra).set(service.getAppInstanceId((Action) this.data));
                                    String s = (String) ((AtomicReference) extra).get();
                                    // Only a non-null id is copied into identity and storage, but
                                    // the upload clock is reset either way once the call returns.
                                    if (s != null) {
                                        ((MeasurementServiceConnection) target).host.identity().setId(s);
                                        ((MeasurementServiceConnection) target).host.storage().cachedId.set(s);
                                    }
                                    ((MeasurementServiceConnection) target).resetUploadClock();
                                }
                            } else {
                                ((MeasurementServiceConnection) target).host.log().info.log(StringDecoder.decodeString(""));
                                ((MeasurementServiceConnection) target).host.identity().setId(null);
                                ((MeasurementServiceConnection) target).host.storage().cachedId.set(null);
                                ((AtomicReference) extra).set(null);
                            }
                        } catch (RemoteException e) {
                            ((MeasurementServiceConnection) target).host.log().error.logWithValue(StringDecoder.decodeString(""), e);
                        } finally {
                            ((AtomicReference) extra).notify();
                        }
                    }
                    return;
                }
                ((RemoteCallProxy) target).processor.ensureInitialized();
                ((RemoteCallProxy) target).processor.processEvent((EventRecord2) data, (String) extra);
                return;
            }
            String s2 = (String) extra;
            String s3 = (String) data;
            MessageHandler[] handlerArr = (MessageHandler[]) target;
            // An empty message reaches no handler.
            if (TextUtils.isEmpty(s2)) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                String lowerCase = s2.toLowerCase();
                JSONObject jSONObject;
                // An empty payload becomes an empty JSON object; a payload that fails to parse
                // logs a warning and returns before any handler runs.
                if (TextUtils.isEmpty(s3)) {
                    jSONObject = new JSONObject();
                } else {
                    try {
                        jSONObject = new JSONObject(s3);
                    } catch (JSONException e) {
                        LogUtils.warn("", "", "");
                        return;
                    }
                }
                jSONObject.toString();
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                // Handlers are tried one at a time in array order; the loop stops at the first
                // that returns true, and a handler that throws or is interrupted passes the
                // message on to the next.
                for (MessageHandler messageHandler : handlerArr) {
                    JSONObject json = jSONObject;
                    // Each handler runs on its own executor, while futureTask.get blocks this
                    // thread until that handler finishes.
                    FutureTask futureTask = new FutureTask<>(() -> messageHandler.handleMessage(lowerCase, json));
                    messageHandler.getExecutor().execute(futureTask);
                    try {
                        if ((Boolean) futureTask.get()) {
                            return;
                        }
                    } catch (ExecutionException e2) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        e2.getCause();
                    } catch (InterruptedException e3) {
                        LogUtils.warn("", "", "");
                    }
                }
            }
        }

        /**
         * Id variant: the connection is target, the action is data and the reference that receives
         * the id is extra.
         */
        public TaskRunnable(MeasurementServiceConnection connection, AtomicReference reference, Action action) {
            this.kind = 2;
            this.target = connection;
            this.extra = reference;
            this.data = action;
        }

        /**
         * Message variant: extra holds the message, data the JSON text and target the handler
         * array.
         */
        public TaskRunnable(String message, String payload, MessageHandler[] handlers) {
            this.kind = 0;
            this.extra = message;
            this.data = payload;
            this.target = handlers;
        }
    }
