/*
 * Supplies one of several object kinds, chosen by the kind value fixed at construction. Each is
 * built from the primary supplier, the secondary supplier, or both. Kinds 0, 3 and 4 and the
 * default case pair a value with the shared background executor from rdQ_2, after ProviderChecks
 * verifies it. Kind 1 takes its executor from the secondary supplier instead.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.concurrent.Executor;

public final class ComponentFactory3 implements ParamsSupplier {
   public final int kind;
   public final ValueSupplier7 primaryProvider;
   public final ValueSupplier7 secondaryProvider;

   public ComponentFactory3(ValueSupplier7 primary, ValueSupplier7 secondary, int kind) {
      this.kind = kind;
      this.primaryProvider = primary;
      this.secondaryProvider = secondary;
   }

   @Override
   public final Object get() {
      // Kind 0 wraps a ConfigSupplier and kind 1 wraps a TaskSupplier, both in a ListenerWrapper.
      // Kind 2 builds a SignalCollector, kind 3 an AdEventSink, and kind 4 wraps a ListenerHolder
      // in a ListenerWrapper. Any other value, including negatives, reaches the default case.
      switch(this.kind) {
      case 0: {
         ConfigSupplier config = (ConfigSupplier)this.primaryProvider.get();
         BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
         ProviderChecks.checkProvided(executor);
         return new ListenerWrapper(config, executor);
      }
      case 1: {
         TaskSupplier task = (TaskSupplier)this.primaryProvider.get();
         Executor executor = (Executor)this.secondaryProvider.get();
         return new ListenerWrapper(task, executor);
      }
      case 2: {
         Context context = (Context)this.primaryProvider.get();
         // The secondary supplier must be a ParamsHolder; it is asked for new params rather than
         // called through get. The collector starts with an empty set.
         com.google.android.gms.internal.ads.jb_2 params = ((ParamsHolder)this.secondaryProvider).createParams();
         return new SignalCollector(context, new HashSet<>(), params);
      }
      case 3: {
         LegacyHandler handler = (LegacyHandler)this.primaryProvider.get();
         BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
         ProviderChecks.checkProvided(executor);
         return new AdEventSink(handler, executor);
      }
      case 4: {
         // Here the primary supplier must be an EqSupplier, and its own get is used.
         ListenerHolder holder = ((EqSupplier)this.primaryProvider).get();
         BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
         ProviderChecks.checkProvided(executor);
         return new ListenerWrapper(holder, executor);
      }
      default: {
         BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
         ProviderChecks.checkProvided(executor);
         // The default case never reads primaryProvider. The secondary supplier must be a
         // SignalConfig, and its config bundle is passed on.
         Bundle bundle = ((SignalConfig)this.secondaryProvider).config.bundle;
         return new BundleSignal(executor, bundle);
      }
      }
   }
}
