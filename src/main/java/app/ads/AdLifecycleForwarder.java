/*
 * Forwards host lifecycle events to the ad in an AdapterHolder. Resume, pause and destroy are
 * passed through, and on resume a non-null context is also wrapped and attached to the ad. A
 * failure from any ad call is wrapped in zzezc and logged, so it does not escape the lifecycle
 * callback.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;

import app.measurement.StringDecoder;
import app.ads.ObjectWrapperImpl;

public final class AdLifecycleForwarder implements LifecycleListener {
   public final AdapterHolder adHolder;

   @Override
   public final void onResume(@Nullable Context context) {
      try {
         AdapterHolder holder = adHolder;
         // A null holder throws NullPointerException, which is not a zzezc, so it propagates out
         // of onResume instead of being logged.
         Objects.requireNonNull(holder);
         try {
            holder.ad.resume();
         } catch (Throwable e) {
            throw new zzezc(e);
         }
         // Resume always runs first, so a null context returns here with the ad resumed but no
         // context attached.
         holder = adHolder;
         if (context == null) {
            return;
         }

         Objects.requireNonNull(holder);
         try {
            holder.ad.attachContext(new ObjectWrapperImpl<>(context));
         } catch (Throwable e) {
            throw new zzezc(e);
         }
      } catch (zzezc e) {
         AdLog.logError(StringDecoder.decode(""), e);
      }
   }

   @Override
   public final void onPause(@Nullable Context context) {
      try {
         AdapterHolder holder = adHolder;
         Objects.requireNonNull(holder);
         try {
            holder.ad.pause();
         } catch (Throwable e) {
            throw new zzezc(e);
         }
      } catch (zzezc e) {
         AdLog.logError(StringDecoder.decode(""), e);
      }
   }

   @Override
   public final void onDestroy(@Nullable Context context) {
      try {
         AdapterHolder holder = adHolder;
         Objects.requireNonNull(holder);
         try {
            holder.ad.destroy();
         } catch (Throwable e) {
            throw new zzezc(e);
         }
      } catch (zzezc e) {
         AdLog.logError(StringDecoder.decode(""), e);
      }
   }

   public AdLifecycleForwarder(AdapterHolder adapterHolder) {
      adHolder = adapterHolder;
   }
}
