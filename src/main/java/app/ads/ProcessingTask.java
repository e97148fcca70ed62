/*
 * Asynchronous step whose behavior depends on kind, with first and second read as different types
 * in each branch. Kind 0 creates an ad web view, attaches a ResultAdapter as the client's load
 * callback, loads the HTML and returns a dispatcher that wraps the view. Kind 1 builds a JSON
 * request from the settings, submits it as a signal through the request manager, and chains a
 * ParserCallback onto the result. Other kinds look up a cache marker in the AdCache, update its
 * counters, report the request history to the ad's callbacks, can start a prefetch, and return an
 * AnalyticsBundle.
 */
package app.ads;

import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessingTask implements AsyncResponseHandler {
   public final Object first;
   public final Object second;
   public final int kind;

   @Override
   public final ExecutableFuture run(Object payload) throws zzcet, JSONException {
      switch(this.kind) {
         case 0:
            AdAssetParser load = (AdAssetParser)this.first;
            String assetHtml = (String)this.second;
            Objects.requireNonNull(load);
            zzt.zzz();
            // The web view is created with an empty size and both boolean options false, reusing
            // the parser's context, URL handler, config, core and version info.
            AdWebView webView = AdCreatorKt.createAd(
               load.context, AdSizeKind.empty(), Strings.decodeString(""), false, false, load.urlHandler, null, load.adConfig, null, load.adsCore, load.versionInfo, null, null
            );
            ObjectDispatcher dispatcher = new ObjectDispatcher(webView);
            AdWebViewContainer view = (AdWebViewContainer)webView;
            AdWebListener client = view.getAdWebListener();
            // The load callback is installed before loadData is called, so it is in place when
            // loading begins.
            ResultAdapter callback = new ResultAdapter(dispatcher, 8);
            ((AdWebViewClient)client).loadCallback = callback;
            // When encodeAdHtmlBase64 is on, the HTML is Base64-encoded with flag 1 (NO_PADDING),
            // so "ab" becomes "YWI" rather than "YWI="; otherwise it is loaded unchanged. getBytes
            // uses the platform default charset.
            if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.encodeAdHtmlBase64)) {
               view.loadData(
                  Base64.encodeToString(assetHtml.getBytes(), 1), Strings.decodeString(""), Strings.decodeString("")
               );
            } else {
               view.loadData(assetHtml, Strings.decodeString(""), Strings.decodeString(""));
            }

            return dispatcher;
         case 1:
            AdResponseParser2 parser = (AdResponseParser2)this.first;
            com.google.android.gms.internal.ads.jb_2 info = (com.google.android.gms.internal.ads.jb_2)this.second;
            AdRequestManager loader = (AdRequestManager)payload;
            Objects.requireNonNull(parser);
            JSONObject requestInfoJson = new JSONObject();
            // The first key is always true; the second key is added only when requestInfoExtraFlag
            // is on and ContextHolder reports itself enabled.
            requestInfoJson.put(Strings.decodeString(""), true);
            if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.requestInfoExtraFlag) && ContextHolder.instance.isEnabled()) {
               requestInfoJson.put(Strings.decodeString(""), true);
            }

            JSONObject requestJson = new JSONObject();
            // The request nests the settings object under one key and requestInfoJson under
            // another.
            JSONObject settings = info.fgbCS.R;
            requestJson.put(Strings.decodeString(""), settings);
            requestJson.put(Strings.decodeString(""), requestInfoJson);
            ExecutableFuture future = loader.submitSignal(Strings.decodeString(""), requestJson);
            // The submitted signal's future is passed to zuehF_2.QZu with a ParserCallback bound
            // to the parser and loader and run on the parser's executor, and that call's result is
            // returned.
            return com.google.android.gms.internal.ads.zuehF_2.QZu(future, new ParserCallback(parser, loader, 1), parser.executor);
         default:
            CacheRequest request = (CacheRequest)this.first;
            AdBase adBase = (AdBase)this.second;
            MarkerEvent markerEvent = (MarkerEvent)payload;
            Objects.requireNonNull(request);
            AdMarker2 marker = markerEvent.marker;
            AdEvent event = markerEvent.adEvent;
            AdEntry adEntry = null;
            // With a null marker the cache is not touched, and the method returns
            // zuehF_2.ZM7k(null).
            if (marker != null) {
               AdCache adCache = (AdCache)request.cache;
               // Lookups, counter updates and dumpState all run while holding the AdCache monitor,
               // so concurrent tasks see consistent counts.
               synchronized(adCache) {
                  CacheNode requestInfo = (CacheNode)adCache.entries.get(marker);
                  if (requestInfo != null) {
                     // If the node exists but has no entry, adEntry stays null and successCount is
                     // incremented; if there is no node, failureCount is incremented instead.
                     adEntry = requestInfo.getEntry();
                     if (adEntry == null) {
                        ++adCache.stats.successCount;
                     }

                     RequestStats stats = requestInfo.nodeStats;
                     // The history is copied before dirty and pendingCount are reset, so the
                     // report carries the values gathered since the last reset; for example, a
                     // history of dirty true with 3 pending is reported as (true, 3), while the
                     // live history drops to (false, 0).
                     RequestHistory snapshot = stats.requestHistory.snapshot();
                     RequestHistory requestHistory = stats.requestHistory;
                     requestHistory.dirty = false;
                     requestHistory.pendingCount = 0;
                     // Only nodes that have an entry report. The snapshot goes into a
                     // PrimaryPayloadType inside one CacheEvent inside an EventBatch, which is
                     // dispatched to the ad's callbacks as PairTask(batch, 3).
                     if (adEntry != null) {
                        EventBatchBuilder state = EventBatch.newBuilder();
                        EventBuilder eventBuilder = CacheEvent.newBuilder();
                        eventBuilder.clear();
                        MessageBuilder2 payloadBuilder = PrimaryPayloadType.newBuilder();
                        boolean dirty = snapshot.dirty;
                        payloadBuilder.ensureMutable();
                        PrimaryPayloadType.setFlag((PrimaryPayloadType)payloadBuilder.message, dirty);
                        int pendingCount = snapshot.pendingCount;
                        payloadBuilder.ensureMutable();
                        PrimaryPayloadType.setCount((PrimaryPayloadType)payloadBuilder.message, pendingCount);
                        eventBuilder.ensureMutable();
                        CacheEvent.setPrimaryPayload((CacheEvent)eventBuilder.message, (PrimaryPayloadType)payloadBuilder.build());
                        state.add(eventBuilder);
                        EventBatch batch = (EventBatch)state.build();
                        CallbackSet listeners = adEntry.ad.getState().callbacks;
                        Objects.requireNonNull(listeners);
                        listeners.dispatch(new PairTask(batch, 3));
                     }

                     adCache.dumpState();
                  } else {
                     ++adCache.stats.failureCount;
                     adCache.dumpState();
                  }
               }
            }

            if (marker == null) {
               return com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
            }

            // A prefetch starts only when an entry was found and the event is non-null. Its future
            // is wrapped with zzfcu.Gl by the pipeline stage and then watched twice: by the
            // pipeline's ResultAdapter on the pipeline's task executor, and by the request's
            // resultCallback on the request's executor.
            if (adEntry != null && event != null) {
               AdRequestPipeline prefetcher = adBase.getInfo();
               ProxyClient prefetcherClient = prefetcher.stage;
               zzfcu type = zzfcu.Gl;
               AdRequestLoader currentAd = prefetcher.signalCache;
               Objects.requireNonNull(currentAd);
               Scheduler executor = Scheduler.DEFAULT;
               // loadAd receives the event, two helper callbacks bound to currentAd, and the
               // default scheduler.
               ExecutableFuture prefetchFut = currentAd.loadAd(
                  event, new EventTask(currentAd, 4), new EcPublicKeyWrapper(currentAd, 6), executor
               );
               DescribedFuture prefetchFutDescribed = prefetcherClient.wrap(type, prefetchFut).build();
               com.google.android.gms.internal.ads.zuehF_2.xtKLh(prefetchFutDescribed, new ResultAdapter(prefetcher, 1), prefetcher.taskExecutor);
               com.google.android.gms.internal.ads.zuehF_2.xtKLh(prefetchFutDescribed, request.resultCallback, request.executor);
            }

            // The bundle always carries the marker, but the entry and the event may be null here.
            return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new AnalyticsBundle(marker, event, adEntry));
      }
   }

   public ProcessingTask(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
}
