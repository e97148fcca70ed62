/*
 * Builds a concurrent map of request parameters. It copies the handler's params and, when the
 * signal flag is on, adds entries chosen by the signal type computed for the config. Type 1 adds
 * one fixed entry. The other types add a type-specific entry and a common entry, plus the
 * secondary value when a second flag is on and the primary value for type 2. Two request-derived
 * values are added only when non-empty.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class SignalParams {
   public final EventSink sourceInfo;
   public final ConcurrentHashMap params;

   public SignalParams(LegacyHandler handler, EventSink sourceInfo, AdConfig config, String primaryValue, String secondaryValue) {
      Objects.requireNonNull(handler);
      // Copying keeps later puts out of handler.params.
      this.params = new ConcurrentHashMap<>(handler.params);
      this.sourceInfo = sourceInfo;
      BooleanPreference signalFlag = AdSettingsKt.signalFlag;
      if (!(Boolean)zzba.zzc().e0nA(signalFlag)) {
         return;
      }

      int signalType = zzf.zze(config);
      int index = signalType - 1;
      // signalType 1 gives index 0 and skips to the single entry at the end; 2, 3 and 4 each pick
      // their own entry, and any other value falls to the else branch.
      if (index != 0) {
         if (index == 1) {
            this.params.put(Strings.decodeString(""), Strings.decodeString(""));
         } else if (index == 2) {
            this.params.put(Strings.decodeString(""), Strings.decodeString(""));
         } else if (index == 3) {
            this.params.put(Strings.decodeString(""), Strings.decodeString(""));
         } else {
            this.params.put(Strings.decodeString(""), Strings.decodeString(""));
         }

         this.params.put(Strings.decodeString(""), Strings.decodeString(""));
         BooleanPreference secondaryFlag = AdSettingsKt.secondaryFlag;
         if ((Boolean)zzba.zzc().e0nA(secondaryFlag)) {
            // ConcurrentHashMap rejects null values, so secondaryValue must be non-null here, and
            // so must primaryValue below; putIfNotEmpty guards only the request values.
            this.params.put(Strings.decodeString(""), secondaryValue);
         }

         if (signalType == 2) {
            this.params.put(Strings.decodeString(""), primaryValue);
         }

         String requestValue = config.request.zzp;
         this.putIfNotEmpty(Strings.decodeString(""), requestValue);
         String requestSignal = zzf.zza(zzf.zzb(config.request));
         this.putIfNotEmpty(Strings.decodeString(""), requestSignal);
         return;
      }

      this.params.put(Strings.decodeString(""), Strings.decodeString(""));
   }

   public final void putIfNotEmpty(String key, @Nullable String value) {
      if (!TextUtils.isEmpty(value)) {
         this.params.put(key, value);
      }
   }
}
