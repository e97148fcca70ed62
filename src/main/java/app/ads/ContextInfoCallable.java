/*
 * Builds a fresh ContextInfo from two values read through zzt.zzs() at each call; the shared
 * INSTANCE has no fields, so one instance serves all callers.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class ContextInfoCallable implements Callable {

   public static final ContextInfoCallable INSTANCE = new ContextInfoCallable();

   @Override
   public final Object call() {
      return new ContextInfo(zzt.zzs().zzb(), zzt.zzs().zzm());
   }
}
