/*
 * Binder-facing service with four entry points: getAdSignals, loadAd, checkCachedAd and
 * getSignalsAsync. Each one builds a future chain from the incoming AdEvent or cache key and
 * passes it to sendResult, which converts the result and delivers it to the caller's
 * FileDescriptorCallback. Ads cached as PendingAd records live in pendingAds. They are looked up
 * and removed only through removeCachedAd, so a cached ad can be used by a single load or check.
 * Most failure checks return an already-failed future instead of throwing, so errors reach the
 * caller through the same delivery path.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

public final class AdSignalService extends RemoteServiceStub {
    /**
     * Shared between binder calls. The only access shown, removeCachedAd, is synchronized on this,
     * so any other code that reads or changes the deque must hold the same monitor.
     */
    @GuardedBy("this")
    public final ArrayDeque pendingAds;
    public final ComponentProvider adProvider;
    public final MetadataBundle clientCallback;
    public final Database requestHandler;
    public final ObjectFactory executor;
    public final Context context;
    public final LoggerProvider settings;

    public AdSignalService(Context context, ObjectFactory executor, Database requestHandler, ComponentProvider adProvider, MetadataBundle clientCallback, ArrayDeque pendingAds, LoggerProvider settings) {
        AdsConstants.checkContext(context);
        this.context = context;
        this.executor = executor;
        this.requestHandler = requestHandler;
        this.clientCallback = clientCallback;
        this.adProvider = adProvider;
        // The caller's deque is stored by reference here, so the caller and this service see the
        // same contents.
        this.pendingAds = pendingAds;
        this.settings = settings;
    }

    /**
     * Shared first stage of loadAdRequest and buildSignals. It starts from event.extras, passes
     * the result through AsyncTaskSwitch in mode 2 bound to the request's components, and applies
     * an identity map before building.
     */
    public static ExecutableFuture buildRequestChain(AdEvent event, AdRequester requester, AdComponents adComponents) {
        AsyncTaskSwitch asyncTaskSwitch = new AsyncTaskSwitch(adComponents, 2);
        ListFilterUtil identity = ListFilterUtil.IDENTITY;
        return requester.chain(zzfcu.jb, com.google.android.gms.internal.ads.zuehF_2.ZM7k(event.extras)).then(asyncTaskSwitch).map(identity).build();
    }

    /**
     * Adds the signal chain stage after the given future. responseBuilder gets a callback on that
     * input future. When SIGNAL_ENABLED is on, SignalResultCallback also watches the result on
     * executor b. The signals future is returned whether or not the flag is on.
     */
    public static ExecutableFuture chainSignals(ExecutableFuture future, AdRequester requester, ChainFactory adRequestArgs, RequestBatch adInfo, ResponseBuilder responseBuilder) {
        ChainedRequest chain = adRequestArgs.createChain(Strings.Strings.decodeString(""), ChainMode.LINEAR, ResponseMode.STANDARD);
        SignalUtils.addSimpleCallback(future, responseBuilder);
        DescribedFuture signalsFuture = requester.chain(zzfcu.luJu, future).then(chain).build();
        if ((Boolean) FeatureFlags.SIGNAL_ENABLED.get()) {
            com.google.android.gms.internal.ads.zuehF_2.xtKLh(FutureAdapter.wrap(signalsFuture), new SignalResultCallback(adInfo, responseBuilder),
                    com.google.android.gms.internal.ads.rdQ_2.b);
        }
        return signalsFuture;
    }

    /**
     * Collects signals from a set of providers and returns the chained future. When DEFAULT_CONFIG
     * is off, it returns a failed future instead.
     */
    public final ExecutableFuture buildSignalsResponse(AdEvent event, int callingUid) {
        ChainFactory chainFactory = zzt.zzf().xQ(context, DeviceInfo.getInstance(), settings);
        if (!(Boolean) ConfigHolder4.DEFAULT_CONFIG.get()) {
            Exception exception = new Exception(Strings.Strings.decodeString(""));
            return new com.google.android.gms.internal.ads.Og9q_2(exception);
        }
        AdComponents requestSignals = ((ServiceComponent) this.adProvider).requestSignals(event, callingUid);
        Context context = (Context) requestSignals.appConfig.holder.context;
        // Fails fast if the component graph has no context, before any providers are gathered.
        Preconditions.checkNotNull(context);
        Object obj = requestSignals.appConfig.dataSupplier.get();
        SignalInfo signalInfo = requestSignals.getSignalInfo();
        ListFutureProvider createSignalInfo = requestSignals.createSignalInfo();
        MapSupplier signalSource = SupplierFactory.create(requestSignals.signalSource);
        MapSupplier networkSource = SupplierFactory.create(requestSignals.networkSource);
        MapSupplier sdkSource = SupplierFactory.create(requestSignals.sdkSource);
        MapSupplier inputSource = SupplierFactory.create(requestSignals.inputSource);
        SupplierFactory.create(requestSignals.unusedSource);
        MapSupplier bannerSource = SupplierFactory.create(requestSignals.bannerSource);
        MapSupplier adSource = SupplierFactory.create(requestSignals.adSource);
        SupplierFactory.create(requestSignals.siteSource);
        MapSupplier pubSource = SupplierFactory.create(requestSignals.pubSource);
        BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        Preconditions.checkNotNull(backgroundExecutor);
        RequestBatch requestBatch = (RequestBatch) requestSignals.requestBatchSupplier.get();
        EventSink eventSink = (EventSink) requestSignals.appConfig.eventSinkSupplier.get();
        BaseSignalProvider baseSignalProvider = (BaseSignalProvider) obj;
        // Three providers are always included. A HashSet holds them, so a provider object that
        // appears twice is kept only once.
        HashSet set = new HashSet();
        set.add(baseSignalProvider);
        set.add(signalInfo);
        set.add(createSignalInfo);
        // Optional signal sources are only collected when their flag is on
        AdFlag adFlag = AdsConstants.SIGNAL_FLAG_ONE;
        if (((Boolean) zzba.zzc().e0nA(adFlag)).booleanValue()) {
            set.add((SignalProvider) signalSource.get());
        }
        AdFlag adFlag2 = AdsConstants.SIGNAL_FLAG_TWO;
        if (((Boolean) zzba.zzc().e0nA(adFlag2)).booleanValue()) {
            set.add((SignalProvider) networkSource.get());
        }
        AdFlag adFlag3 = AdsConstants.SIGNAL_FLAG_THREE;
        if (((Boolean) zzba.zzc().e0nA(adFlag3)).booleanValue()) {
            set.add((SignalProvider) sdkSource.get());
        }
        AdFlag adFlag4 = AdsConstants.SIGNAL_FLAG_FOUR;
        if (((Boolean) zzba.zzc().e0nA(adFlag4)).booleanValue()) {
            set.add((SignalProvider) inputSource.get());
        }
        AdFlag adFlag5 = AdsConstants.SIGNAL_FLAG_FIVE;
        if (((Boolean) zzba.zzc().e0nA(adFlag5)).booleanValue()) {
            set.add((SignalProvider) bannerSource.get());
        }
        AdFlag adFlag6 = AdsConstants.SIGNAL_FLAG_SIX;
        if (((Boolean) zzba.zzc().e0nA(adFlag6)).booleanValue()) {
            set.add((SignalProvider) adSource.get());
        }
        AdFlag adFlag7 = AdsConstants.SIGNAL_FLAG_SEVEN;
        if (((Boolean) zzba.zzc().e0nA(adFlag7)).booleanValue()) {
            set.add((SignalProvider) pubSource.get());
        }
        // The collector gets every provider gathered above, which is at most ten: three fixed ones
        // plus up to seven that depend on flags.
        SignalCollector4 signalCollector4 = new SignalCollector4(context, backgroundExecutor, set, requestBatch, eventSink);
        ChainedRequest chain = chainFactory.createChain(Strings.Strings.decodeString(""), ChainMode.LINEAR, ChainMode.PARALLEL);
        ResponseBuilder responseBuilder = Preconditions.createResponseBuilder(this.context, 22);
        // Stage order: event.extras, then MultiTypeHandler with the builder, then
        // ResponseConverter around the collector, then id qkg, then the chain.
        DescribedFuture future = requestSignals.getAppInfoProvider().chain(zzfcu.O4t0Y, com.google.android.gms.internal.ads.zuehF_2.ZM7k(event.extras)).map(new MultiTypeHandler(responseBuilder, 7)).then(new ResponseConverter(signalCollector4, 1)).withId(zzfcu.qkg).then(chain).build();
        RequestBatch requestInfoProvider = requestSignals.getRequestInfoProvider();
        // The ad formats come from a string list in event.extras. They are attached to the request
        // info before the signal callback is registered on it.
        requestInfoProvider.withAdFormats(event.extras.getStringArrayList(Strings.Strings.decodeString("")));
        SignalUtils.addSignalCallback(future, requestInfoProvider, responseBuilder, true);
        // With flagStrict on, DispatchRunnable5 runs on the stored executor once the future
        // finishes, whether it succeeded or failed.
        if (((Boolean) ConfigFlags2.flagStrict.get()).booleanValue()) {
            MetadataBundle metadataBundle = this.clientCallback;
            Objects.requireNonNull(metadataBundle);
            future.addListener(new DispatchRunnable5(metadataBundle, 7), this.executor);
        }
        return future;
    }

    /**
     * Loads an ad along one of two paths. If a cached PendingAd matches event.cacheKey, its stored
     * signal and config are used. Otherwise signals are collected again through buildRequestChain
     * and chainSignals. The result always ends in createChain, with resultBuilder watching the
     * whole chain.
     */
    public final ExecutableFuture loadAdRequest(AdEvent event, int callingUid) {
        ChainFactory chainFactory = zzt.zzf().xQ(context, DeviceInfo.getInstance(), settings);
        AdComponents requestSignals = ((ServiceComponent) this.adProvider).requestSignals(event, callingUid);
        ChainedRequest createChain = chainFactory.createChain(Strings.Strings.decodeString(""), EventRecord.DEFAULT_MODE, ChainMode.PARALLEL);
        PendingAd pendingAd;
        // When DISABLED_FLAG is off, the cache is never consulted. A non-empty tag only produces a
        // log line, and the load takes the fresh path.
        if (!((Boolean) AdConstants2.DISABLED_FLAG.get()).booleanValue()) {
            if (event.tag != null && !event.tag.isEmpty()) {
                zze.zza(Strings.Strings.decodeString(""));
            }
            pendingAd = null;
        } else {
            // Removing the entry means a second load with the same key misses the cache and falls
            // back to a fresh collection.
            pendingAd = removeCachedAd(event.cacheKey);
            if (pendingAd == null) {
                zze.zza(Strings.Strings.decodeString(""));
            }
        }
        // A cache hit reuses the builder stored with the pending ad. A miss starts a new builder
        // with code 9.
        ResponseBuilder requestBuilder = pendingAd == null ? Preconditions.createResponseBuilder(this.context, 9) : pendingAd.responseBuilder;
        RequestBatch requestInfoProvider = requestSignals.getRequestInfoProvider();
        requestInfoProvider.withAdFormats(event.extras.getStringArrayList(Strings.Strings.decodeString("")));
        ContentRequestHandler contentHandler = new ContentRequestHandler(event.requestBody, requestInfoProvider, requestBuilder);
        ResponseWrapper responseWrapper = new ResponseWrapper(this.context, event.adSpec.adUnitId);
        AdRequester appInfoProvider = requestSignals.getAppInfoProvider();
        ResponseBuilder resultBuilder = Preconditions.createResponseBuilder(this.context, 11);
        DescribedFuture build;
        // Fresh path: adFuture waits for both the request chain and the signals, then runs content
        // handling, MultiTypeHandler and ResponseWrapper. The outer future waits for all three
        // futures before createChain runs.
        if (pendingAd == null) {
            ExecutableFuture buildRequestChain = buildRequestChain(event, appInfoProvider, requestSignals);
            ExecutableFuture chainSignals = chainSignals(buildRequestChain, appInfoProvider, chainFactory, requestInfoProvider, requestBuilder);
            ResponseBuilder adBuilder = Preconditions.createResponseBuilder(this.context, 10);
            DescribedFuture adFuture = appInfoProvider.chainMany(zzfcu.niN4, chainSignals, buildRequestChain).addCallback(new PairFuture(buildRequestChain, chainSignals)).map(contentHandler).map(new MultiTypeHandler(adBuilder, 7)).map(responseWrapper).build();
            SignalUtils.addSignalCallback(adFuture, requestInfoProvider, adBuilder, false);
            SignalUtils.addSimpleCallback(adFuture, resultBuilder);
            build = appInfoProvider.chainMany(zzfcu.EX, buildRequestChain, chainSignals, adFuture).addCallback(new ChainedPairFuture(adFuture, buildRequestChain, chainSignals)).then(createChain).build();
        } else {
            SignalPayload signalPayload = new SignalPayload(pendingAd.signal, pendingAd.config);
            ResponseBuilder adBuilder = Preconditions.createResponseBuilder(this.context, 10);
            DescribedFuture adFuture = appInfoProvider.chain(zzfcu.niN4, com.google.android.gms.internal.ads.zuehF_2.ZM7k(signalPayload)).map(contentHandler).map(new MultiTypeHandler(adBuilder, 7)).map(responseWrapper).build();
            SignalUtils.addSignalCallback(adFuture, requestInfoProvider, adBuilder, false);
            ExecutableFuture pendingFuture = com.google.android.gms.internal.ads.zuehF_2.ZM7k(pendingAd);
            SignalUtils.addSimpleCallback(adFuture, resultBuilder);
            build = appInfoProvider.chainMany(zzfcu.EX, adFuture, pendingFuture).addCallback(new PairResultCallable(adFuture, pendingFuture)).then(createChain).build();
        }
        SignalUtils.addSignalCallback(build, requestInfoProvider, resultBuilder, false);
        return build;
    }

    /**
     * Succeeds with an EmptyInputStream only when DISABLED_FLAG is on and an entry for the key
     * exists. Checking removes the entry, so a later load with that key will not find it.
     */
    public final ExecutableFuture validateCachedAd(String str) {
        if (!((Boolean) AdConstants2.DISABLED_FLAG.get()).booleanValue()) {
            Exception exception = new Exception(Strings.Strings.decodeString(""));
            return new com.google.android.gms.internal.ads.Og9q_2(exception);
        }
        EmptyInputStream emptyInputStream = new EmptyInputStream();
        if (removeCachedAd(str) == null) {
            String valueOf = String.valueOf(str);
            String decodeString = Strings.Strings.decodeString("");
            // The failure message has the key appended, and String.valueOf turns a null key into
            // the text "null".
            Exception exception2 = new Exception(decodeString.concat(valueOf));
            return new com.google.android.gms.internal.ads.Og9q_2(exception2);
        }
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(emptyInputStream);
    }

    @Override
    public final void getAdSignals(AdEvent event, FileDescriptorCallback callback) {
        // Binder.getCallingUid is read here on the incoming binder call, where it still names the
        // calling process, and then passed down.
        ExecutableFuture buildSignals = buildSignals(event, Binder.getCallingUid());
        sendResult(buildSignals, callback);
    }

    /**
     * Rejects the request with a failed future in three cases: DISABLED_FLAG is off, there are no
     * limits, or either dimension is zero. For example, width 320 with height 0 is refused.
     * Otherwise it chains signals, and CacheRecordingCallable receives this service, the event and
     * the builder once both futures finish.
     */
    public final ExecutableFuture buildSignals(AdEvent event, int callingUid) {
        if (!((Boolean) AdConstants2.DISABLED_FLAG.get()).booleanValue()) {
            Exception exception = new Exception(Strings.Strings.decodeString(""));
            return new com.google.android.gms.internal.ads.Og9q_2(exception);
        }
        if (event.limits == null) {
            Exception exception2 = new Exception(Strings.Strings.decodeString(""));
            return new com.google.android.gms.internal.ads.Og9q_2(exception2);
        }
        if (event.limits.width == 0 || event.limits.height == 0) {
            Exception exception3 = new Exception(Strings.Strings.decodeString(""));
            return new com.google.android.gms.internal.ads.Og9q_2(exception3);
        }
        ChainFactory chainFactory = zzt.zzf().xQ(this.context, DeviceInfo.getInstance(), this.settings);
        AdComponents requestSignals = ((ServiceComponent) this.adProvider).requestSignals(event, callingUid);
        AdRequester appInfoProvider = requestSignals.getAppInfoProvider();
        ExecutableFuture buildRequestChain = buildRequestChain(event, appInfoProvider, requestSignals);
        RequestBatch requestInfoProvider = requestSignals.getRequestInfoProvider();
        ResponseBuilder responseBuilder = Preconditions.createResponseBuilder(this.context, 9);
        ExecutableFuture signals = chainSignals(buildRequestChain, appInfoProvider, chainFactory, requestInfoProvider, responseBuilder);
        return appInfoProvider.chainMany(zzfcu.uTSRH, buildRequestChain, signals).addCallback(new CacheRecordingCallable(this, signals, buildRequestChain, event, responseBuilder)).build();
    }

    @Nullable
    public final synchronized PendingAd removeCachedAd(String cacheKey) {
        Iterator it = this.pendingAds.iterator();
        while (it.hasNext()) {
            PendingAd pendingAd = (PendingAd) it.next();
            if (pendingAd.adId.equals(cacheKey)) {
                it.remove();
                return pendingAd;
            }
        }
        return null;
    }

    @Override
    public final void loadAd(AdEvent event, FileDescriptorCallback callback) {
        ExecutableFuture loadAdRequest = loadAdRequest(event, Binder.getCallingUid());
        sendResult(loadAdRequest, callback);
        // The cast holds because loadAdRequest returns the DescribedFuture built at its end.
        if (((Boolean) ConfigFlags2.flagAsync.get()).booleanValue()) {
            MetadataBundle metadataBundle = this.clientCallback;
            Objects.requireNonNull(metadataBundle);
            ((DescribedFuture) loadAdRequest).addListener(new DispatchRunnable5(metadataBundle, 7), this.executor);
        }
    }

    @Override
    public final void checkCachedAd(String cacheKey, FileDescriptorCallback fileDescriptorCallback) {
        ExecutableFuture validateCachedAd = validateCachedAd(cacheKey);
        sendResult(validateCachedAd, fileDescriptorCallback);
    }

    @Override
    public final void getSignalsAsync(AdEvent event, FileDescriptorCallback callback) {
        ExecutableFuture buildSignalsResponse = buildSignalsResponse(event, Binder.getCallingUid());
        sendResult(buildSignalsResponse, callback);
    }

    /**
     * Failed and successful futures take the same route. TaskConverter transforms the value on
     * executor e0nA, then ResultDeliveryCallback reports to the callback on executor b.
     */
    public final void sendResult(ExecutableFuture future, FileDescriptorCallback callback) {
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(com.google.android.gms.internal.ads.zuehF_2.QZu(future,
                new TaskConverter(this, 2), com.google.android.gms.internal.ads.rdQ_2.e0nA), new ResultDeliveryCallback(this, callback, 10),
                com.google.android.gms.internal.ads.rdQ_2.b);
    }
}
