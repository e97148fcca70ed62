/*
 * Builds one of five kinds of object from two lazy providers, chosen by the kind passed at
 * construction. Each get() builds its result again, and nothing is cached here.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory9 implements ValueSupplier {
   public final int kind;
   public final LazyValue providerA;
   public final LazyValue providerB;

   public ProviderFactory9(LazyValue providerA, LazyValue providerB, int kind) {
      this.kind = kind;
      this.providerA = providerA;
      this.providerB = providerB;
   }

   @Override
   public final Object get() {
      // Kinds 0 to 3 have their own cases. Any other value, including a negative one, goes to the
      // default case.
      switch(kind) {
         case 0:
            // providerA must be a ContextSource here, because its getContext is used instead of
            // the generic get.
            Context context = ((ContextSource)this.providerA).getContext();
            SignalConfig signalConfig = (SignalConfig)this.providerB.get();
            return new DeviceSignals(context, signalConfig);
         case 1:
            CacheSource cacheSource = (CacheSource)this.providerA.get();
            Executor executor = (Executor)this.providerB.get();
            return new SupplierWrapper(cacheSource, executor);
         case 2:
            return new QueueProcessor((RequestQueue)this.providerA.get(), (RequestHandler)this.providerB.get());
         case 3:
            BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
            NullChecks.checkNotNull(backgroundExecutor);
            // providerB must be a LoggerProvider, and its typed get supplies the logger.
            AdEventLogger logger = ((LoggerProvider)this.providerB).get();
            Set loggers;
            // The flag is read on every get. When it is true, the set holds one logger wrapped
            // with the background executor; when it is false, the set is empty.
            if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.LOGGER_FLAG)) {
               loggers = Collections.singleton(new SupplierWrapper(logger, backgroundExecutor));
            } else {
               loggers = Collections.emptySet();
            }

            NullChecks.checkNotNull(loggers);
            return loggers;
         default:
            {
               Dispatcher dispatcher = new Dispatcher();
               // providerB must be a StoreProvider; each call gets a new Dispatcher.
               Store store = ((StoreProvider)this.providerB).get();
               return new CallbackHolder(dispatcher, store);
            }
      }
   }
}
