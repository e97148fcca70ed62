/*
 * Serves remote signal and config requests. Each handler builds a future and hands it to
 * sendResponse, which delivers the result to the caller's RemoteFileApi callback. collectSignals
 * copies the request parcel into a SignalRequest and registers providers for four zzfcu stages. It
 * runs full signal collection only for allowed hosts, then passes the result through a requester
 * task and ResultMapper. fetchAdConfig builds a per-call RequestModule from the caller's binder
 * uid and runs a config-loading task chain.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;
import com.google.android.gms.internal.ads.zzfcu;

import app.core.Labels;
import app.messaging.DispatchTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class SignalService extends RemoteAdsStub {
    public final Context context;
    public final MediationAdWrapper sessionHolder;
    public final ResultCollector componentHolder;
    public final MetadataBundle listener;
    public final ObjectFactory executor;
    public final MiscUtils options;

    @Override
    public final void loadAdRequest(ParcelPayload signalRequestParcel, RemoteFileApi signalReadyCallback) {
        // Binder.getCallingUid() is read on the binder thread, before any work moves to an
        // executor, because it only reports the caller there.
        sendResponse(collectSignals(signalRequestParcel, Binder.getCallingUid()), signalReadyCallback);
    }

    @Override
    public final void fetchAdConfig(AdResponseInfo configRequestParcel, RemoteFileApi configReadyCallback) {
        int callingUid = Binder.getCallingUid();
        MediationAdWrapper wrapper = this.sessionHolder;
        // The module is stored on the shared sessionHolder before the component is built, so the
        // component sees this call's request and uid.
        RequestModule module = new RequestModule(configRequestParcel, callingUid);
        wrapper.module = module;
        RequestComponent component = new RequestComponent((AdOptions) wrapper.component, module);
        AdRequester requester = (DefaultAdRequester) component.requesterProvider.zzb();
        AdConfigTransform transform = AdConfigTransform.INSTANCE;
        StageListener stageListener = StageListener.DEFAULT;
        // The chain starts at stage jb with an already-completed empty input, loads the config
        // through ConfigLoader, attaches the default stage listener and ends with
        // AdConfigTransform.
        TaskFuture configFuture = requester.newTask(zzfcu.jb, CompletedFuture.EMPTY).transform(new ConfigLoader(component))
                .attach(stageListener).transform(transform).build();
        sendResponse(configFuture, configReadyCallback);
        // With the verbose flag on, a DispatchTask bound to the listener is registered on the
        // config future and run on this.executor.
        if ((Boolean) ConfigFlags2.flagVerbose.get()) {
            MetadataBundle metadataBundle = this.listener;
            Objects.requireNonNull(metadataBundle);
            configFuture.zzc(new DispatchTask(metadataBundle, 4), this.executor);
        }
    }

    public final void sendResponse(ExecutableFuture future, RemoteFileApi callback) {
        // The future is adapted and passed to ResponseMapper on executor rdQ_2.e0nA; the mapped
        // result then goes to a ResponseHandler tied to the callback on rdQ_2.b.
        zuehF_2.xtKLh(zuehF_2.QZu(FutureAdapter.wrap(future), new ResponseMapper(this, 1), rdQ_2.e0nA), new ResponseHandler(this, callback, 10), rdQ_2.b);
    }

    public final ExecutableFuture collectSignals(ParcelPayload payload, int callingUid) {
        String url = payload.url;
        int bundleSupplier = payload.versionCode;
        BaseBundle containerSupplier = payload.extras;
        // Only extras whose getString value is non-null are copied, so extras that are absent or
        // not strings are dropped from the key-value map.
        HashMap keyValueSupplier = new HashMap();
        if (containerSupplier != null) {
            for (String str : containerSupplier.keySet()) {
                String string = containerSupplier.getString(str);
                if (string != null) {
                    keyValueSupplier.put(str, string);
                }
            }
        }
        byte[] checkUtils = payload.data;
        boolean appOptions = payload.enabled;
        // The SignalRequest gets an empty string in its fifth slot; the raw data bytes and the
        // enabled flag come straight from the parcel.
        SignalRequest signalRequest = new SignalRequest(url, bundleSupplier, keyValueSupplier, checkUtils, "", appOptions);
        ResultCollector jsonSupplier = this.componentHolder;
        PayloadHolder clsSupplier = new PayloadHolder(payload, 0);
        // The parcel wrapper is stored on the shared componentHolder, so the component built for
        // this call reads this request.
        jsonSupplier.second = clsSupplier;
        AdOptions scheduledExecutorServiceSupplier = (AdOptions) jsonSupplier.first;
        HoldingCallback holdingCallback = new HoldingCallback(clsSupplier, 3);
        ValueSupplier7 contextManagerSupplier = SupplierFactory.of(CryptoHelper.lock);
        ValueSupplier7 bundleCaptureSupplier = SupplierFactory.of(CodecSupport.PROVIDER);
        ValueSupplier7 webViewVersionSupplier = SupplierFactory.of(ErrorCodes.PROVIDER);
        ValueSupplier7 webSettingsSupplier = SupplierFactory.of(Labels.PROVIDER);
        int i = ProviderMap.DEFAULT_SIZE;
        // Four providers are registered, one for each zzfcu stage (jb, luJu, niN4, EX), and given
        // to TaskFactory2 as the only entry of a one-element list.
        ProviderMapBuilder immutableMapBuilder = new ProviderMapBuilder(4);
        immutableMapBuilder.put(zzfcu.jb, contextManagerSupplier);
        immutableMapBuilder.put(zzfcu.luJu, bundleCaptureSupplier);
        immutableMapBuilder.put(zzfcu.niN4, webViewVersionSupplier);
        immutableMapBuilder.put(zzfcu.EX, webSettingsSupplier);
        ProviderMap providerMap = immutableMapBuilder.build();
        ContextHolder2 kbSupplier = scheduledExecutorServiceSupplier.contextHolder;
        EmptyTable emptyTable = CheckUtils.CHECKER;
        ValueSupplier7 taskSupplier = SupplierFactory.of(new TaskFactory2(holdingCallback, kbSupplier, emptyTable, providerMap, 0));
        int i2 = ListHolder.DEFAULT_SIZE;
        List emptyList = Collections.emptyList();
        List arrayList = new ArrayList(1);
        arrayList.add(taskSupplier);
        ListHolder listHolder = new ListHolder(emptyList, arrayList);
        SetWrapperSupplier imaSdkFactorySupplier = new SetWrapperSupplier(listHolder);
        ValueSupplier7 valueWrapper = SupplierFactory.of(new ValueWrapper(scheduledExecutorServiceSupplier.scheduledExecutorProvider, imaSdkFactorySupplier));
        ExecutableFuture future;
        ValueSupplier7 requestExecutor = scheduledExecutorServiceSupplier.requestProvider;
        // Request batches come from requestProvider through an ExecutorSupplier built with
        // argument 6.
        ValueSupplier7 send = SupplierFactory.of(new ExecutorSupplier(requestExecutor, 6));
        // The full signal collection runs only when the request URL's host ends with one of the configured suffixes.
        outer:
        {
            inner:
            {
                if (appOptions) {
                    String string = payload.url;
                    String string2 = (String) AdConstants2.STRING_FLAG.get();
                    if (!TextUtils.isEmpty(string2)) {
                        String host = Uri.parse(string).getHost();
                        if (!TextUtils.isEmpty(host)) {
                            // STRING_FLAG is split on ';' and each part is tried as a host suffix.
                            // E.g. flag "a.com;b.org" with host "m.b.org" matches on the second
                            // part. If no part matches, the code falls back to the plain request.
                            Iterator iterator = ((CharSequenceIterable) TextSplitter.on(new CharSeparator(';')).split(string2)).iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break inner;
                                }
                            } while (!host.endsWith((String) iterator.next()));
                            Context context = (Context) scheduledExecutorServiceSupplier.appModule.context;
                            AdsUtils.checkNotNull(context);
                            BackgroundExecutor backgroundExecutor = rdQ_2.e0nA;
                            AdsUtils.checkNotNull(backgroundExecutor);
                            AdsUtils.checkNotNull(((ParcelPayload) clsSupplier.payload).requestId);
                            ExecutorWrapper cannonicalExecutor = new ExecutorWrapper(backgroundExecutor);
                            ScheduledExecutorService scheduledService = (ScheduledExecutorService) scheduledExecutorServiceSupplier.scheduledExecutorProvider.zzb();
                            RequestBatch signalTaskSourceSupplier = (RequestBatch) send.zzb();
                            AdEventSink signalEndpointSupplier = (AdEventSink) scheduledExecutorServiceSupplier.eventSinkProvider.zzb();
                            HashSet hashSetOfSignalTaskSourceObjSignalEndpointProviderObj = new HashSet();
                            // The collector gets one TimeoutTaskProvider, built with a zero
                            // timeout on a wrapper around the background executor.
                            hashSetOfSignalTaskSourceObjSignalEndpointProviderObj.add(new TimeoutTaskProvider(cannonicalExecutor, 0L, scheduledService));
                            SignalCollector4 signalCollector = new SignalCollector4(context, backgroundExecutor, hashSetOfSignalTaskSourceObjSignalEndpointProviderObj, signalTaskSourceSupplier, signalEndpointSupplier);
                            // The collected JSON object is joined with the SignalRequest by
                            // RequestWrapper on this.executor, then the labelled block is left so
                            // the fallback does not run.
                            future = zuehF_2.EG0Bxd(signalCollector.collect(new JSONObject()), new RequestWrapper(signalRequest, 3), this.executor);
                            break outer;
                        }
                    }
                }
            }
            // Disabled requests, an empty flag, a URL without a host or no matching suffix all
            // land here, where the bare SignalRequest is wrapped with zuehF_2.ZM7k.
            future = zuehF_2.ZM7k(signalRequest);
        }
        AdRequester requesterSupplier = (DefaultAdRequester) valueWrapper.zzb();
        Context appInfoSupplier = this.context;
        ContextWrapper2 signalCollectorClassSupplier = new ContextWrapper2(appInfoSupplier, "");
        // Both paths feed the same niN4-stage task, with a ContextWrapper2 built on the service
        // context and an empty string attached.
        TaskFuture requestFuture = requesterSupplier.newTask(zzfcu.niN4, future).attach(signalCollectorClassSupplier).build();
        return zuehF_2.QZu(requestFuture, ResultMapper.INSTANCE, this.executor);
    }

    public SignalService(Context context, MediationAdWrapper sessionHolder, ResultCollector componentHolder, MetadataBundle listener, ObjectFactory executor, MiscUtils options) {
        this.context = context;
        this.sessionHolder = sessionHolder;
        this.componentHolder = componentHolder;
        this.listener = listener;
        this.executor = executor;
        this.options = options;
    }
}
