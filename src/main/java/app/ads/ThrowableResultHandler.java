/*
 * Finishes an ad load by reporting its outcome: onError handles a failure throwable and onSenalada
 * handles a LoadEvent. Each path notifies the result notifier and queues a task on the runtime
 * executor. It then records a log entry, either into the output batch, which it flushes, when
 * EventSchema.SOLE is on and a batch exists, or as a built entry in the loader's ReportCache
 * otherwise. Both paths mutate the same shared log builder.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

import strings.Strings;

public final class ThrowableResultHandler implements LoadCallback {
   public final AdLoaderImpl config;
   public final RequestBatch outputSink;
   public final ResponseBuilder logBuilder;
   public final ErrorFactory errorFactory;
   public final ResultNotifier resultNotifier;

   public ThrowableResultHandler(AdLoaderImpl config, ResultNotifier resultNotifier, RequestBatch outputSink, ResponseBuilder logBuilder, ErrorFactory errorFactory) {
      this.config = config;
      this.resultNotifier = resultNotifier;
      this.outputSink = outputSink;
      this.logBuilder = logBuilder;
      this.errorFactory = errorFactory;
   }

   @Override
   public final void onError(Throwable throwable) {
      // The throwable is converted once, and that same error object feeds the reporter, the queued
      // task, the logger and the log entry.
      zze error = this.errorFactory.getConverter().convert(throwable);
      ErrorReporter errorReporter = this.errorFactory.getReporter();
      errorReporter.report(error);
      this.config.sdkRuntime.getExecutor().execute(new PayloadDispatchTask(this, error, 4));
      ErrorLogger.log(error.zza, throwable, Strings.decodeString(""));
      this.resultNotifier.onError();
      // On the batch path the error is set on the batch itself rather than on the builder. The
      // early return skips the cache path, so each failure is logged in one place only.
      if ((Boolean)EventSchema.SOLE.get()) {
         RequestBatch batch = this.outputSink;
         if (batch != null) {
            batch.setError(error);
            ResponseBuilder logBuilder2 = this.logBuilder;
            logBuilder2.setThrowable(throwable);
            logBuilder2.setSuccessful(false);
            batch.addRequest(logBuilder2);
            batch.flush();
            return;
         }
      }

      ReportCache config2 = this.config.scheduler;
      ResponseBuilder logBuilder3 = this.logBuilder;
      logBuilder3.setError(error);
      logBuilder3.setThrowable(throwable);
      logBuilder3.setSuccessful(false);
      config2.put(logBuilder3.build());
   }

   @Override
   public final void onSenalada(Object result) {
      LoadEvent event = (LoadEvent)result;
      // Holding the loader's lock keeps publishing, notification and logging of this success from
      // interleaving with other code synchronized on the same loader.
      synchronized(this.config) {
         event.eventBus.dispatcher.publish(this.config.signalCollector.sink);
         this.resultNotifier.onSuccess(event);
         this.config.sdkRuntime.getExecutor().execute(new DispatchTask(this, 4));
         if ((Boolean)EventSchema.SOLE.get()) {
            RequestBatch batch = this.outputSink;
            if (batch != null) {
               batch.setSignalSource(event.coreConfig.signalSource);
               batch.setPublisherId(event.loader.publisherId);
               ResponseBuilder builder = this.logBuilder;
               builder.setSuccessful(true);
               batch.addRequest(builder);
               batch.flush();
               return;
            }
         }

         ReportCache scheduler = this.config.scheduler;
         ResponseBuilder builder = this.logBuilder;
         builder.setSignal(event.coreConfig.signalSource);
         builder.setPublisherId(event.loader.publisherId);
         builder.setSuccessful(true);
         scheduler.put(builder.build());
      }
   }
}
