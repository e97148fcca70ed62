/*
 * Builds one JSON payload for a signal request and completes a SettableFuture with it at most
 * once, whether a signal or an error arrives first. The constructor seeds the payload. onSignal,
 * both onError overloads and reportOnce all hold the instance lock and check sent, so any result
 * after the first is dropped. Latency and a result code are added only when their preferences read
 * true.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;
import org.json.JSONObject;

import strings.Strings;

public final class JsonSignalReporter extends SignalBase {
   public static final int DEFAULT_STATE = 0;
   public final SettableFuture listener;
   public final JSONObject payload = new JSONObject();
   public final long startTimeMillis;
   public final AdResponse response;
   @GuardedBy("this")
   public boolean sent = false;

   public JsonSignalReporter(String signalSource, AdResponse response, SettableFuture listener, long startTimeMs) {
      this.listener = listener;
      this.response = response;
      this.startTimeMillis = startTimeMs;

      // One try covers all three puts, so a failure on the first (for example a null primary info)
      // skips the rest and leaves the payload partly filled, without failing construction.
      try {
         this.payload.put(Strings.decodeString(""), response.getPrimaryInfo().toString());
         this.payload.put(Strings.decodeString(""), this.response.getSecondaryInfo().toString());
         this.payload.put(Strings.decodeString(""), signalSource);
      } catch (JSONException | RemoteException | NullPointerException ignored) {
      }
   }

   public final synchronized void reportOnce(String message, int code) {
      if (!this.sent) {
         try {
            this.payload.put(Strings.decodeString(""), message);
            BooleanPreference flag = AdsConstants.REPORT_LATENCY;
            BooleanPreference flag2 = AdsConstants.REPORT_ERROR_CODE;
            boolean enabled = (Boolean)zzba.zzc().e0nA(flag);
            long now;
            // Latency is elapsedRealtime minus the start time; for example, a start of 1000 and a
            // reading of 1250 store 250. The value is meaningful only if startTimeMs came from the
            // same clock.
            if (enabled) {
               now = zzt.zzB().elapsedRealtime();
               this.payload.put(Strings.decodeString(""), now - this.startTimeMillis);
            }

            if ((Boolean)zzba.zzc().e0nA(flag2)) {
               this.payload.put(Strings.decodeString(""), code);
            }
         } catch (JSONException e) {
         }

         // The listener is completed and sent is set even when a JSON put failed, so a failed put
         // cannot leave the future waiting.
         this.listener.complete(this.payload);
         this.sent = true;
         return;
      }
   }

   @Override
   public final synchronized void onError(String message) throws RemoteException {
      // Both error overloads report code 2, while a delivered signal reports 0.
      this.reportOnce(message, 2);
   }

   @Override
   public final synchronized void onError(zze error) throws RemoteException {
      this.reportOnce(error.zzb, 2);
   }

   @Override
   public final synchronized void onSignal(String signal) throws RemoteException {
      if (this.sent) {
         return;
      }

      // A null signal is treated as an error and goes through onError with code 2.
      if (signal == null) {
         this.onError(Strings.decodeString(""));
         return;
      }

      try {
         this.payload.put(Strings.decodeString(""), signal);
         BooleanPreference flag = AdsConstants.REPORT_LATENCY;
         BooleanPreference flagTwo = AdsConstants.REPORT_ERROR_CODE;
         boolean enabled = (Boolean)zzba.zzc().e0nA(flag);
         long now;
         if (enabled) {
            now = zzt.zzB().elapsedRealtime();
            this.payload.put(Strings.decodeString(""), now - this.startTimeMillis);
         }

         if ((Boolean)zzba.zzc().e0nA(flagTwo)) {
            this.payload.put(Strings.decodeString(""), 0);
         }
      } catch (JSONException e) {
      }

      this.listener.complete(this.payload);
      this.sent = true;
   }
}
