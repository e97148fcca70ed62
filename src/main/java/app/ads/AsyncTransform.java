/*
 * Runs one asynchronous step chosen by mode. Mode 0 merges per-key JSON item lists into a
 * SignalCollector's message builders, then, when the collector's config allows, folds them with
 * flags and bindings into ClientSignals, serializes it and passes the bytes with config.url to
 * zzbo. Mode 1 feeds an AdEvent through SignalRequestMapper, a TaskChain step and AdEventConverter
 * on the payload's executor. Every other mode runs a ProfileTask for a PidNamePair and falls back
 * to PoolFactory on a zzdvi failure. Each branch casts payload and obj, so their types must match
 * the mode.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AsyncTransform implements AsyncResponseHandler {
    public final int mode;
    /**
     * The object the branch works on and mutates. In mode 0 the SignalCollector's builders, flags
     * and hasSignals persist across calls, so each call adds to what earlier calls collected.
     */
    public final Object payload;

    @Override
    public final ExecutableFuture apply(Object obj) {
        switch (this.mode) {
            case 0: {
                SignalCollector signalCollector = (SignalCollector) this.payload;
                Map map = (Map) obj;
                Objects.requireNonNull(signalCollector);
                try {
                    // A null map skips merging but still reaches the send decision below. That
                    // decision then rests only on state left by earlier calls and on the config
                    // flags.
                    if (map != null) {
                        for (String str : (Set<String>) map.keySet()) {
                            // Each value is parsed as a JSON object. optJSONArray yields null when
                            // the entry is absent or is not an array, and that key is then skipped
                            // without a log.
                            JSONArray optJSONArray = new JSONObject((String) map.get(str)).optJSONArray(Strings.decodeString(""));
                            if (optJSONArray != null) {
                                synchronized (signalCollector.lock) {
                                    int length = optJSONArray.length();
                                    DefaultSchemaHolder messageBuilder2;
                                    synchronized (signalCollector.lock) {
                                        messageBuilder2 = (DefaultSchemaHolder) signalCollector.builders.get(str);
                                    }

                                    // Keys with no registered builder are logged and dropped, and
                                    // they leave hasSignals untouched even when their array has
                                    // entries.
                                    if (messageBuilder2 == null) {
                                        AdHelper.logDebug(Strings.decodeString("") + str);
                                    } else {
                                        boolean z = false;
                                        for (int i = 0; i < length; i++) {
                                            // getJSONObject and getString throw JSONException on a
                                            // non-object element or a missing string, which aborts
                                            // the whole call. Items already added to builders, for
                                            // this key or earlier ones, stay there.
                                            String string = optJSONArray.getJSONObject(i).getString(Strings.decodeString(""));
                                            messageBuilder2.ensureMutable();
                                            SignalMessage2.addItem((SignalMessage2) messageBuilder2.message, string);
                                        }

                                        boolean z2 = signalCollector.hasSignals;
                                        if (length > 0) {
                                            z = true;
                                        }
                                        // hasSignals is only ever ORed here, never cleared. For
                                        // example, arrays of length 0 and then 3 leave it true,
                                        // and a later call with no items keeps it true.
                                        signalCollector.hasSignals = z2 | z;
                                    }
                                }
                            }
                        }
                    }

                    if (signalCollector.hasSignals) {
                        synchronized (signalCollector.lock) {
                            MessageBuilder2 clientSignalsBuilder = signalCollector.clientSignals;
                            clientSignalsBuilder.ensureMutable();
                            ClientSignals.setPlatform((ClientSignals) clientSignalsBuilder.message, 10);
                        }
                    }

                    boolean hasSignals = signalCollector.hasSignals;
                    // Sends when (signals are present and sendOnSignals) or (hasRequests and
                    // sendOnRequests) or (no signals and sendOnEmpty). If none of these holds,
                    // nothing is built and the else branch returns ZM7k(null).
                    if (hasSignals && signalCollector.config.sendOnSignals || signalCollector.hasRequests && signalCollector.config.sendOnRequests || !hasSignals && signalCollector.config.sendOnEmpty) {
                        synchronized (signalCollector.lock) {
                            Iterator iterator = signalCollector.builders.values().iterator();
                            while (iterator.hasNext()) {
                                DefaultSchemaHolder messageBuilder = (DefaultSchemaHolder) iterator.next();
                                MessageBuilder2 clientSignalsBuilder = signalCollector.clientSignals;
                                SignalMessage2 signal = (SignalMessage2) messageBuilder.build();
                                clientSignalsBuilder.ensureMutable();
                                ClientSignals.addSignal((ClientSignals) clientSignalsBuilder.message, signal);
                            }

                            MessageBuilder2 clientSignalsBuilder = signalCollector.clientSignals;
                            ArrayList flags = signalCollector.flags;
                            clientSignalsBuilder.ensureMutable();
                            ClientSignals.addAllFlags((ClientSignals) clientSignalsBuilder.message, flags);
                            MessageBuilder2 clientSignalsBuilder2 = signalCollector.clientSignals;
                            ArrayList bindings = signalCollector.bindings;
                            clientSignalsBuilder2.ensureMutable();
                            ClientSignals.addAllBindings((ClientSignals) clientSignalsBuilder2.message, bindings);
                            // When DEFAULT_SETTING is on, builds a debug line from the version,
                            // the token and each signal's item count and name, read after all
                            // additions.
                            if (((Boolean) ConstantsHolder.DEFAULT_SETTING.get()).booleanValue()) {
                                String str2 = ((ClientSignals) signalCollector.clientSignals.message).getVersion();
                                String str3 = ((ClientSignals) signalCollector.clientSignals.message).getToken();
                                StringBuilder sb = new StringBuilder(Strings.decodeString("") + str2 + Strings.decodeString("") + str3 + Strings.decodeString(""));
                                Iterator signals = Collections.unmodifiableList(((ClientSignals) signalCollector.clientSignals.message).getSignalsList()).iterator();
                                while (signals.hasNext()) {
                                    SignalMessage2 signal = (SignalMessage2) signals.next();
                                    sb.append(Strings.decodeString(""));
                                    sb.append(signal.getItemCount());
                                    sb.append(Strings.decodeString(""));
                                    sb.append(signal.getName());
                                }

                                AdHelper.logDebug(sb.toString());
                            }

                            // Serialization happens only after signals, flags and bindings are in
                            // place. The bytes and config.url go to zzbo's zzb, with 1 and null as
                            // the other arguments.
                            byte[] byteArray = ((ClientSignals) signalCollector.clientSignals.build()).toByteArray();
                            String str4 = signalCollector.config.url;
                            Context context = signalCollector.context;
                            ExecutableFuture upload = new zzbo(context).zzb(1, str4, null, byteArray);
                            if (((Boolean) ConstantsHolder.DEFAULT_SETTING.get()).booleanValue()) {
                                upload.zzc(ListenerHolder.SIGNAL_LISTENER, com.google.android.gms.internal.ads.rdQ_2.e0nA);
                            }

                            // The zzb result, with SIGNAL_LISTENER attached only when
                            // DEFAULT_SETTING is on, is mapped through NullMapper on rdQ_2.b, and
                            // that mapped future is what apply returns.
                            return com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(upload, NullMapper.INSTANCE, com.google.android.gms.internal.ads.rdQ_2.b);
                        }
                    } else {
                        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
                    }
                } catch (JSONException e) {
                    if (((Boolean) ConstantsHolder.DEFAULT_SETTING.get()).booleanValue()) {
                        AdLog.zzf(Strings.decodeString(""), e);
                    }

                    return new com.google.android.gms.internal.ads.Og9q_2(new Exception(Strings.decodeString("")));
                }
            }
            case 1: {
                InternalKey internalKey = (InternalKey) this.payload;
                AdEvent adEvent = (AdEvent) obj;
                Objects.requireNonNull(internalKey);
                // Starts from ZM7k(null), maps it through SignalRequestMapper(adEvent) on
                // internalKey.executor, then hands that future to chainer.chain with zzfcu.jb.
                ExecutableFuture signalsFuture = com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(com.google.android.gms.internal.ads.zuehF_2.ZM7k(null), new SignalRequestMapper(adEvent), internalKey.executor);
                TaskChain chain = internalKey.chainer.chain(zzfcu.jb, signalsFuture);
                // The chain's TaskConverter step (keyPair, 1) is built into a future, and its
                // result is mapped with AdEventConverter on the same executor as the first step.
                return com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(chain.transform(new TaskConverter(internalKey.keyPair, 1)).buildResult(), new AdEventConverter(adEvent), internalKey.executor);
            }
            default: {
                InternalErrorMessageBuilder messageBuilder = (InternalErrorMessageBuilder) this.payload;
                PidNamePair pidNamePair = (PidNamePair) obj;
                Objects.requireNonNull(messageBuilder);
                String tag = pidNamePair.tag;
                // zzt.zzp() runs before zzs.zzy checks the tag. When zzy is true, no ProfileTask
                // runs and the future is an Og9q_2 holding a zzdvi.
                zzt.zzp();
                ExecutableFuture future;
                if (zzs.zzy(tag)) {
                    future = new com.google.android.gms.internal.ads.Og9q_2(new zzdvi(Strings.decodeString("")));
                } else {
                    // Otherwise ProfileTask (mode 1) runs via rdQ on blockingExecutor, and an
                    // ExecutionException from it is handled by ExceptionHandlers.INSTANCE on
                    // lightExecutor.
                    future = com.google.android.gms.internal.ads.zuehF_2.ANYI(com.google.android.gms.internal.ads.zuehF_2.rdQ(new ProfileTask(messageBuilder, pidNamePair, 1), messageBuilder.blockingExecutor), ExecutionException.class, ExceptionHandlers.INSTANCE, messageBuilder.lightExecutor);
                }
                // A zzdvi from either path goes to PoolFactory. Binder.getCallingUid() is read
                // here, on the calling thread, because on an executor thread it would no longer
                // report the caller of the current binder transaction.
                return com.google.android.gms.internal.ads.zuehF_2.ANYI(future, zzdvi.class, new PoolFactory(messageBuilder, pidNamePair, Binder.getCallingUid()), messageBuilder.lightExecutor);
            }
        }
    }

    public AsyncTransform(Object param, final int n) {
        mode = n;
        payload = param;
    }
}
