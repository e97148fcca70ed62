/*
 * Provider whose get result depends on which constructor built it. Kind 0 returns a
 * ListenerWrapper around either the event bridge or the plain listener, chosen by a setting. Kind
 * 1 returns the listener set built by Database.wrapListener. Both branches use the shared rdQ_2
 * executor and require it to be non-null.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Set;

public final class SwitchingProvider implements ParamsSupplier {
   public final ValueSupplier7 second;
   public final Object payload;
   public final int kind;

   public SwitchingProvider(Database database, ValueSupplier7 second) {
      this.kind = 1;
      this.payload = database;
      this.second = second;
   }

   public SwitchingProvider(ValueSupplier7 second, ValueSupplier7 payload) {
      this.kind = 0;
      this.second = second;
      this.payload = payload;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            EventListener4 listener = (EventListener4)this.second.get();
            AdExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
            Checks.checkNotNull(executor);
            // Both suppliers are queried before the setting is checked.
            AdEventBridge delegate = (AdEventBridge)((ValueSupplier7)this.payload).get();
            // eventBridgeFlag is read on every call, so a change to the setting affects later get
            // calls.
            return (Boolean)zzba.zzc().e0nA(AdSettingsKt.eventBridgeFlag) ? new ListenerWrapper(delegate, executor) : new ListenerWrapper(listener, executor);
         default:
            AdEventLogger logger = (AdEventLogger)this.second.get();
            AdExecutor executor1 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
            Checks.checkNotNull(executor1);
            Set set = Database.wrapListener(logger, executor1);
            // checkNotNull fails if wrapListener returns null.
            Checks.checkNotNull(set);
            return set;
      }
   }
}
