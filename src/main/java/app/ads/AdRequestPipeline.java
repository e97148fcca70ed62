/*
 * Builds the asynchronous chain that turns an ad request into fetched signals, choosing between a
 * token path, a token-pair path and plain signal collection. resolveRequest checks the request in
 * adConfig. When that request has neither zzx nor zzs set, it passes the request future from
 * requestInfo to fetchSignals. Otherwise it reads the token from signalSource's config, then the
 * pair, and returns a failed future with code 15 or 14 when neither yields signals. Flags read
 * from zzba.zzc() pick the branch on each call, and every result is wrapped by TaskChains with the
 * requester and a zzfcu stage.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzfcu;

import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestPipeline {
    public final SignalSource signalSource;
    public final AdConfig adConfig;
    public final AdRequester requester;
    public final ItemSet itemSet;
    public final AdRequestDispatcher dispatcher;
    public final CacheHelper cacheHelper;
    @Nullable
    public SignalRequest2 signalRequest;
    public final AdRequestLoader loader;
    public final AdRequestInfo requestInfo;
    public final Executor taskExecutor;
    public final PrimitiveFactory3 httpClient;
    /**
     * Used only by toAdError to turn chain failures into ad errors.
     */
    public final RequestTracker errorFactory;
    public final TimeoutConfig timeouts;
    public final AdServices logger;

    public AdRequestPipeline(SignalSource signalSource, AdConfig adConfig, AdRequester adRequester, ItemSet itemSet, AdRequestDispatcher adRequestDispatcher, CacheHelper cacheHelper, @Nullable SignalRequest2 signalRequest2, AdRequestLoader adRequestLoader, AdRequestInfo adRequestInfo, Executor executor, PrimitiveFactory3 primitiveFactory3, RequestTracker requestTracker, TimeoutConfig timeoutConfig, AdServices adServices) {
        this.signalSource = signalSource;
        this.adConfig = adConfig;
        this.requester = adRequester;
        this.itemSet = itemSet;
        this.dispatcher = adRequestDispatcher;
        this.cacheHelper = cacheHelper;
        this.signalRequest = signalRequest2;
        this.loader = adRequestLoader;
        this.requestInfo = adRequestInfo;
        this.taskExecutor = executor;
        this.httpClient = primitiveFactory3;
        this.errorFactory = requestTracker;
        this.timeouts = timeoutConfig;
        this.logger = adServices;
    }

    /**
     * Goes to fetchSignals only when both zzx and zzs are null. Once either is set, every exit is
     * a signal fetch or a failed future, and fetchSignals is never reached.
     */
    public final ExecutableFuture resolveRequest() {
        zzl request = this.adConfig.request;
        if (request.zzx == null && request.zzs == null) {
            return fetchSignals(this.requestInfo.requestFuture());
        }
        AdRequester adRequester = this.requester;
        zzfcu stage = zzfcu.B;
        SignalSource signalSource = this.signalSource;
        String token = signalSource.config.request.zzx;
        ExecutableFuture future;
        // A null or empty token skips straight to the zzs pair check.
        if (!TextUtils.isEmpty(token)) {
            BooleanPreference tokenFlag = AdSettingsKt.requestTokenEnabled;
            // With requestTokenEnabled off, the token is ignored and control moves to the pair
            // check.
            if ((Boolean) zzba.zzc().getValue(tokenFlag)) {
                String key = SignalSource.parseToken(token);
                BooleanPreference encryptedFlag = AdSettingsKt.encryptedTokenEnabled;
                // When encryption is on and parseToken found no key, the key is taken from 12
                // characters past the last separator. For example, a separator at index 40 gives a
                // key starting at index 52. With no separator the key stays empty.
                if ((Boolean) zzba.zzc().getValue(encryptedFlag) && key.isEmpty()) {
                    int separator = token.lastIndexOf(StringTable.StringDecoder.decodeString(""));
                    if (separator != -1) {
                        separator += 12;
                        key = token.substring(separator);
                    } else {
                        key = "";
                    }
                }
                // A missing key fails the request with code 15 instead of fetching with an unkeyed
                // token.
                if (TextUtils.isEmpty(key)) {
                    String message = StringTable.StringDecoder.decodeString("");
                    zzeek error = new zzeek(15, message);
                    future = new com.google.android.gms.internal.ads.Og9q_2(error);
                    return TaskChains.wrap(future, stage, adRequester).build();
                }
                // Signals are looked up by key. A null or empty result means nothing is stored,
                // which sends control on to the pair check.
                String signals = signalSource.services.signalStore().loadSignals(key, signalSource.params);
                if ((Boolean) zzba.zzc().getValue(encryptedFlag)) {
                    SignalParams params = signalSource.params;
                    if (!TextUtils.isEmpty(signals)) {
                        Boolean encrypted = Boolean.FALSE;
                        try {
                            // Signals count as encrypted only when they parse as a JSON object
                            // whose marker field equals the expected value. A parse failure leaves
                            // them treated as plain.
                            if (new JSONObject(signals).optString(StringTable.StringDecoder.decodeString(""))
                                    .equals(StringTable.StringDecoder.decodeString(""))) {
                                encrypted = Boolean.TRUE;
                            }
                        } catch (JSONException e) {
                            // Signals that are not JSON are used as they are.
                        }
                        if (encrypted) {
                            int separator = token.lastIndexOf(StringTable.StringDecoder.decodeString(""));
                            String decodeParam = null;
                            String payload;
                            if (separator != -1) {
                                // The token part before the last separator is the Base64 payload.
                                // With no separator there is nothing to decrypt, and the token is
                                // used unchanged.
                                payload = token.substring(0, separator);
                            } else {
                                payload = null;
                            }
                            if (!TextUtils.isEmpty(payload)) {
                                try {
                                    // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1).
                                    byte[] data = Base64.decode(payload, 11);
                                    byte[] keyBytes = key.getBytes(StringTable.StringDecoder.decodeString(""));
                                    try {
                                        // If the decode parameter is absent, the error is logged
                                        // and reported, and decoding still runs with decodeParam
                                        // left null.
                                        decodeParam = new JSONObject(signals).getString(StringTable.StringDecoder.decodeString(""));
                                    } catch (JSONException e) {
                                        String detail = e.toString();
                                        zze.zza(StringTable.StringDecoder.decodeString("").concat(detail));
                                        zzt.zzo().reportException(e, StringTable.StringDecoder.decodeString(""));
                                    }
                                    // The decoded value replaces token for the fetch below.
                                    token = TokenDecoder.decode(data, keyBytes, decodeParam, params);
                                } catch (UnsupportedEncodingException e) {
                                    zze.zza(StringTable.StringDecoder.decodeString("").concat(e.toString()));
                                    String detail = StringTable.StringDecoder.decodeString("");
                                    zzt.zzo().reportException(e, detail);
                                }
                            }
                        }
                    }
                }
                // Non-empty signals are fetched with the token, decrypted or not. Empty signals
                // fall through to the pair check.
                if (!TextUtils.isEmpty(signals)) {
                    future = signalSource.fetch(token, signalSource.parseSignals(signals));
                    return TaskChains.wrap(future, stage, adRequester).build();
                }
            }
        }
        zzc tokenPair = signalSource.config.request.zzs;
        if (tokenPair != null) {
            BooleanPreference pairFlag = AdSettingsKt.validateTokenPair;
            // Without pair validation, the pair's first element is the token and its second is
            // parsed as signals, with no key check.
            if (!(Boolean) zzba.zzc().getValue(pairFlag)) {
                future = signalSource.fetch(tokenPair.zza, signalSource.parseSignals(tokenPair.zzb));
                return TaskChains.wrap(future, stage, adRequester).build();
            }
            String first = SignalSource.parseToken(tokenPair.zza);
            String second = SignalSource.parseToken(tokenPair.zzb);
            // Validation passes only when both parts parse to the same non-empty key. For example,
            // if both parse to "k1", then "k1" is stored and recorded in params before the fetch.
            if (!TextUtils.isEmpty(second) && first.equals(second)) {
                signalSource.services.signalStore().storeToken(first);
                signalSource.params.values.put(StringTable.StringDecoder.decodeString(""), first);
                future = signalSource.fetch(tokenPair.zza, signalSource.parseSignals(tokenPair.zzb));
                return TaskChains.wrap(future, stage, adRequester).build();
            }
            // A mismatch records a marker in params and then falls through to the code-14 failure.
            signalSource.params.values.put(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
        }
        // Reached when no path produced signals: either no usable token and no pair, or a pair
        // that failed validation.
        String message = StringTable.StringDecoder.decodeString("");
        zzeek error = new zzeek(14, message);
        future = new com.google.android.gms.internal.ads.Og9q_2(error);
        return TaskChains.wrap(future, stage, adRequester).build();
    }

    /**
     * Delegates to AdErrorUtil with the request tracker held here, so every failure maps through
     * one source.
     */
    public final com.google.android.gms.ads.internal.client.zze toAdError(Throwable th) {
        return AdErrorUtil.fromThrowable(th, this.errorFactory);
    }

    public final ExecutableFuture withTimeout(ExecutableFuture executableFuture) {
        // The input runs through an EventTask and then the dispatcher before any timeout is
        // applied.
        ChainedFuture chain = this.requester.beginTask(zzfcu.Faw5v, executableFuture).andThen(new EventTask(this, 2)).then(this.dispatcher);
        BooleanPreference noTimeoutFlag = AdSettingsKt.disableTimeout;
        // A bound is added unless disableTimeout is set. timeoutSeconds supplies the value passed
        // to timeout, widened from int to long.
        if (!(Boolean) zzba.zzc().getValue(noTimeoutFlag)) {
            IntPreference timeoutFlag = AdSettingsKt.timeoutSeconds;
            long timeout = ((Integer) zzba.zzc().getValue(timeoutFlag)).intValue();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            chain = chain.timeout(timeout);
        }
        return chain.build();
    }

    /**
     * A preset signalRequest short-circuits everything else in this method.
     */
    public final ExecutableFuture fetchSignals(ExecutableFuture executableFuture) {
        SignalRequest2 signalRequest2 = this.signalRequest;
        if (signalRequest2 != null) {
            AdRequester adRequester = this.requester;
            zzfcu stage = zzfcu.PGV8;
            return TaskChains.wrap(com.google.android.gms.internal.ads.zuehF_2.ZM7k(signalRequest2), stage, adRequester).build();
        }
        SignalRefresher refresher = zzt.zzc();
        Objects.requireNonNull(refresher);
        BooleanPreference refreshFlag = AdSettingsKt.rescheduleRefresh;
        if ((Boolean) zzba.zzc().getValue(refreshFlag)) {
            // Under the refresher's lock, any pending refresh is cancelled without interrupting
            // it, and a new one is scheduled after refreshDelayMillis. Repeated calls therefore
            // push the refresh back instead of stacking tasks.
            synchronized (refresher.lock) {
                refresher.prepare();
                Future pending = refresher.pendingTask;
                if (pending != null) {
                    pending.cancel(false);
                }
                ScheduledThreadPoolExecutor executor = com.google.android.gms.internal.ads.rdQ_2.IiKaXw;
                RefreshTask refreshTask = refresher.refreshTask;
                LongPreference delayFlag = AdSettingsKt.refreshDelayMillis;
                refresher.pendingTask = executor.schedule(refreshTask, ((Long) zzba.zzc().getValue(delayFlag)).longValue(), TimeUnit.MILLISECONDS);
            }
        }
        BooleanPreference asyncFlag = AdSettingsKt.asyncSignals;
        // The async path needs asyncSignals on and asyncOverride off. It runs an HTTP signal task
        // on taskExecutor, then loads a descriptor from that result. SignalCombineTask then joins
        // the input, signal and descriptor futures.
        if ((Boolean) zzba.zzc().getValue(asyncFlag) && !(Boolean) SignalFlags.asyncOverride.value()) {
            TimeoutConfig timeoutConfig = this.timeouts;
            ExecutableFuture signalFuture = com.google.android.gms.internal.ads.zuehF_2.QZu(executableFuture, new HttpSignalTask(timeoutConfig, 1), this.taskExecutor);
            ChainedFuture signalChain = this.requester.beginTask(zzfcu.luJu, signalFuture);
            AdRequestLoader adRequestLoader = this.loader;
            DescribedFuture descriptorFuture = signalChain.then(new SignalLoadTask(adRequestLoader, 0)).build();
            return this.requester.beginJoinedTask(zzfcu.PGV8, executableFuture, signalFuture, descriptorFuture).combine(new SignalCombineTask(this, executableFuture, signalFuture, descriptorFuture)).then(SignalResultMapper.INSTANCE).build();
        }
        // Otherwise the input future is parsed directly by SignalParseTask using httpClient.
        ChainedFuture chain = this.requester.beginTask(zzfcu.PGV8, executableFuture);
        PrimitiveFactory3 primitiveFactory3 = this.httpClient;
        return chain.then(new SignalParseTask(primitiveFactory3, 0)).build();
    }
}
