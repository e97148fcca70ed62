/*
 * Turns an ad loader context into a future that is chained across the response's adapters. It
 * derives a failure message from the response status, the settings flags and any response error.
 * It records metadata and per-adapter response info in the shared RequestTracker, and marks
 * adapters with no eligible handler as failed. It then registers a ResponseReporter and links one
 * step per usable adapter onto a future that starts out failed.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzu;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

public final class AdRequestDispatcher implements AsyncResponseHandler {
    public final Context context;
    public final AdRequester taskExecutor;
    public final SignalBuffer adapterProvider;
    public final ListenerSet clock;
    public final ResponseStore store;
    public final AsyncStringDispatcher eventSink;
    public final EntryLookup handlerRegistry;
    public final Executor callbackExecutor;
    public final ScheduledExecutorService scheduler;
    public final RequestTracker responseCache;
    public final RequestBatch retryPolicy;

    public AdRequestDispatcher(
        Context context, AdRequester taskExecutor, SignalBuffer adapterProvider,
        ListenerSet clock, ResponseStore store, AsyncStringDispatcher eventSink,
        EntryLookup handlerRegistry, Executor callbackExecutor,
        ScheduledExecutorService scheduler, RequestTracker responseCache, RequestBatch retryPolicy) {
      this.context = context;
      this.taskExecutor = taskExecutor;
      this.adapterProvider = adapterProvider;
      this.clock = clock;
      this.store = store;
      this.eventSink = eventSink;
      this.handlerRegistry = handlerRegistry;
      this.callbackExecutor = callbackExecutor;
      this.scheduler = scheduler;
      this.responseCache = responseCache;
      this.retryPolicy = retryPolicy;
    }



    /**
     * The input must be an AdLoaderContext whose response metadata is a ResponseMetadata.
     */
    @Override
    public final ChainedFuture apply(Object input) throws Exception {
      AdLoaderContext loaderContext = (AdLoaderContext) input;

      BooleanPreference debugFlag = AdSettingsKt.DEBUG_FLAG;
      // This default message stands when the status is 0 and no response error is present.
      String message = true != ((Boolean) zzba.zzc().get(debugFlag)).booleanValue() ? Strings.Strings.decodeString("") : Strings.Strings.decodeString("");

      // Status 0 means no status, so the message keeps its default. A 2xx status keeps the default
      // unless the success-report flag is off, and a 3xx status gets a fixed message. Any other
      // status, such as 404, gets a message joined with the code itself.
      int statusCode = ((ResponseMetadata) loaderContext.response.metadata).statusCode;
      if (statusCode != 0) {
        if (statusCode >= 200 && statusCode < 300) {
          BooleanPreference successFlag = AdSettingsKt.REPORT_SUCCESS_STATUS;
          if (!(Boolean) zzba.zzc().get(successFlag)) {
            message = Strings.Strings.decodeString("");
          }
        } else if (statusCode >= 300 && statusCode < 400) {
          message = Strings.Strings.decodeString("");
        } else {
          message = TextJoiner.join("", new StringBuilder(), statusCode);
        }
      }
      ResponseMetadata metadata = (ResponseMetadata) loaderContext.response.metadata;
      ResponseError responseError = metadata.error;
      // A response error message overrides every status-based message above.
      if (responseError != null) {
        message = (String) responseError.message;
      }
      // Stores the metadata on the shared tracker before any adapter is processed.
      responseCache.source = metadata;

      // Fail right away on a non-2xx status when the flag is on.
      BooleanPreference failFlag = AdSettingsKt.FAIL_ON_ERROR_STATUS;
      if ((Boolean) zzba.zzc().get(failFlag)) {
        int code = ((ResponseMetadata) loaderContext.response.metadata).statusCode;
        // Example: with the flag on, status 500 or 302 returns a code-3 failure and skips every
        // adapter, while status 0 or 204 goes on.
        if (code != 0 && (code < 200 || code >= 300)) {
          zzeek failure = new zzeek(3, message);
          return new com.google.android.gms.internal.ads.Og9q_2(failure);
        }
      }

      zzeek failure = new zzeek(3, message);
      // The chain starts already failed, so if no adapter is usable the caller gets this code-3
      // failure with the derived message.
      ChainedFuture future = FutureChains.fromFuture(
              new com.google.android.gms.internal.ads.Og9q_2(failure), zzfcu.T, taskExecutor).build();

      adapters:
      for (com.google.android.gms.internal.ads.jb_2 adapter :
              (List<com.google.android.gms.internal.ads.jb_2>) loaderContext.response.adapters) {
        RequestTracker tracker = responseCache;
        String adapterId = adapter.qZ;
        // Response info is recorded once per adapter id, and a repeated id keeps its first entry
        // in both the list and the map.
        if (!tracker.responsesById.containsKey(adapterId)) {
          Bundle bundle = new Bundle();
          Iterator<String> keys = adapter.uFI.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            try {
              bundle.putString(key, adapter.uFI.getString(key));
            } catch (JSONException e) {
              // a value that cannot be read is left out
            }
          }
          BooleanPreference detailsFlag = AdSettingsKt.INCLUDE_ADAPTER_DETAILS;
          String sourceName;
          String sourceId;
          String sourceInstanceName;
          String sourceInstanceId;
          // With the details flag off, the four source fields are sent as empty strings.
          if ((Boolean) zzba.zzc().get(detailsFlag)) {
            sourceName = adapter.O4t0Y;
            sourceId = adapter.qkg;
            sourceInstanceName = adapter.T;
            sourceInstanceId = adapter.sBHKl;
          } else {
            sourceName = "";
            sourceId = "";
            sourceInstanceName = "";
            sourceInstanceId = "";
          }
          zzu responseInfo = new zzu(adapter.EX, 0L, null, bundle,
                  sourceName, sourceId, sourceInstanceName, sourceInstanceId);
          tracker.responses.add(responseInfo);
          tracker.responsesById.put(adapterId, responseInfo);
        }
        // Any name that resolves to an eligible handler skips the failure record below through the
        // labeled continue.
        for (String name : (List<String>) adapter.e0nA) {
          SessionResolver resolver = handlerRegistry.lookup(adapter.xQ, name);
          if (resolver != null && resolver.isEligible(loaderContext, adapter)) {
            continue adapters;
          }
        }
        // Reached only when no listed name resolves to an eligible handler, so the adapter is
        // recorded with an error built from code 1.
        responseCache.recordAdapterResponse(adapter, 0L, ErrorFactory.create(1, null, null), false);
      }

      clock.addListener(new ResponseReporter(loaderContext, eventSink, store), callbackExecutor);

      // index counts every adapter, skipped ones included, so each task name carries the adapter's
      // position in the response list.
      int index = 0;
      for (com.google.android.gms.internal.ads.jb_2 adapter :
              (List<com.google.android.gms.internal.ads.jb_2>) loaderContext.response.adapters) {
        for (String name : (List<String>) adapter.e0nA) {
          SessionResolver resolver = handlerRegistry.lookup(adapter.xQ, name);
          // Uses the same lookup and eligibility test as the first loop.
          if (resolver == null || !resolver.isEligible(loaderContext, adapter)) continue;

          // Chain this adapter as fallback after the previous result.
          TaskChain current = taskExecutor.chain(zzfcu.sBHKl, future);
          String taskName = Strings.Strings.decodeString("") + index
                  + Strings.Strings.decodeString("") + name;
          TaskChainFactory factory = current.factory;
          Object task = current.task;
          ChainedFuture chainInput = current.input;
          List inputs = current.inputs;
          ChainedFuture chainFuture = current.future;
          Class<Throwable> errorClass = Throwable.class;
          AdapterFailureHandler failureHandler =
                  new AdapterFailureHandler(this, adapter, loaderContext, resolver);
          // The new step wraps the previous future with Throwable.class and a failure handler
          // bound to this adapter and resolver, running on the factory's executor. It becomes the
          // future that the next adapter builds on.
          future = new TaskChain(factory, task, taskName, chainInput, inputs,
                  com.google.android.gms.internal.ads.zuehF_2.ANYI(
                          chainFuture, errorClass, failureHandler, factory.executor)).build();
          // Only the first eligible name of each adapter adds a step.
          break;
        }
        index++;
      }
      return future;
    }

  }
