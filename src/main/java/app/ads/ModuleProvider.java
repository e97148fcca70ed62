/*
 * Assembles an AdSession from ten injected providers. Each zzb call resolves every dependency
 * again, casting each provider to the concrete supplier type it must be. It then passes the values
 * to the AdSession constructor in a fixed order.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class ModuleProvider implements ParamsSupplier {
   public final ValueSupplier7 paramsProvider;
   public final ValueSupplier7 viewProvider;
   public final ValueSupplier7 adProvider;
   public final ValueSupplier7 holderProvider;
   public final ValueSupplier7 executorProvider;
   public final ValueSupplier7 signalProvider;
   public final ValueSupplier7 bvaProvider;
   public final ValueSupplier7 usageProvider;
   public final ValueSupplier7 contextProvider;
   public final ValueSupplier7 configProvider;

   /**
    * The parameter order differs from the field declaration order, so callers must follow this
    * parameter list.
    */
   public ModuleProvider(ValueSupplier7 configProvider, ValueSupplier7 contextProvider, ValueSupplier7 adProvider, ValueSupplier7 viewProvider, ValueSupplier7 bvaProvider, ValueSupplier7 holderProvider, ValueSupplier7 usageProvider, ValueSupplier7 paramsProvider, ValueSupplier7 signalProvider, ValueSupplier7 executorProvider) {
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
      this.adProvider = adProvider;
      this.viewProvider = viewProvider;
      this.bvaProvider = bvaProvider;
      this.holderProvider = holderProvider;
      this.usageProvider = usageProvider;
      this.paramsProvider = paramsProvider;
      this.signalProvider = signalProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final AdSession zzb() {
      AdConfigValue config = ((ConfigSupplier)this.configProvider).zzb();
      Context context = (Context)this.contextProvider.zzb();
      // These four lookups read fields of concrete provider types directly instead of calling zzb.
      // A provider of any other class fails with ClassCastException.
      ContextInfo settings = ((AppHolder)adProvider).holder.settings;
      // settings, view and adFactory go through AdsUtils.checkNotNull; webView does not.
      AdsUtils.checkNotNull(settings);
      View view = ((ViewSupplier)viewProvider).holder.view;
      AdsUtils.checkNotNull(view);
      AdWebView webView = ((ValueSupplier3)bvaProvider).value.webView;
      AdFactory adFactory = ((FactoryProvider)holderProvider).factory.adFactory;
      AdsUtils.checkNotNull(adFactory);
      UsageTracker usage = ((UsageTrackerSupplier)usageProvider).getUsage();
      ParamsHolder params = (ParamsHolder)this.paramsProvider.zzb();
      // Signals are handed over as a MapSupplier built by SupplierFactory rather than resolved
      // now.
      MapSupplier signals = SupplierFactory.create(signalProvider);
      Executor executor = (Executor)this.executorProvider.zzb();
      return new AdSession(config, context, settings, view, webView, adFactory, usage, params, signals, executor);
   }
}
