/*
 * Runs an ad load as an asynchronous task on the supplied executor, and reports whether a response
 * carries the signal payload that loading needs. requestAd builds its future with zuehF_2.QZu from
 * zuehF_2.ZM7k(null), an AdLoaderRunnerTask and the executor. It then registers an IndexedRunnable
 * on that future through zzc. The task and the runnable share one ClickListenerHolder instance.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.Executor;

public final class AdLoaderRunner implements AdLoaderRegistry {
   public final Context context;
   public final DeviceInfo adStore;
   public final AdConfigHolder adRequest;
   public final Executor executor;
   public final boolean isEnabled;
   public final AdConfigHolder2 timeoutGuard;
   public final ProviderFactory3 taskFactory;
   public final ReferrerInfo2 timeoutGuardHolder;

   public AdLoaderRunner(ProviderFactory3 taskFactory, Context context, Executor executor, AdConfigHolder2 timeoutGuard, AdConfigHolder adRequest, DeviceInfo adStore, ReferrerInfo2 timeoutGuardHolder) {
      this.context = context;
      this.taskFactory = taskFactory;
      this.executor = executor;
      this.timeoutGuard = timeoutGuard;
      this.adRequest = adRequest;
      this.adStore = adStore;
      this.timeoutGuardHolder = timeoutGuardHolder;
      // The flag is read once, at construction, so later changes to LOADER_FLAG are not seen by
      // this instance. The value must be a non-null Boolean; otherwise the cast or the unboxing
      // throws.
      this.isEnabled = (Boolean)zzba.zzc().e0nA(AdSettingsKt.LOADER_FLAG);
   }

   @Override
   public final AdFuture requestAd(AdLoaderContext request, com.google.android.gms.internal.ads.jb_2 response) {
      ClickListenerHolder listenerHolder = new ClickListenerHolder();
      AdFuture future = com.google.android.gms.internal.ads.zuehF_2.QZu(com.google.android.gms.internal.ads.zuehF_2.ZM7k(null), new AdLoaderRunnerTask(this, response, request, listenerHolder), this.executor);
      ((com.google.android.gms.internal.ads.t7_2)future).zzc(new IndexedRunnable(listenerHolder, 6), this.executor);
      return future;
   }

   @Override
   public final boolean isReady(AdLoaderContext request, com.google.android.gms.internal.ads.jb_2 response) {
      AdSignalInfo signalInfo = response.fgbCS;
      boolean ready;
      // Ready only when the response has a non-null fgbCS and that object has a non-null payload.
      // A null fgbCS gives false rather than throwing.
      if (signalInfo != null && signalInfo.payload != null) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }
}
