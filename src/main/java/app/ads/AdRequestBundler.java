/*
 * Copies an ad size description and a set of request settings into an Android Bundle when accept
 * is given that Bundle. The constructor stores its arguments in final fields, so every call writes
 * the same values and one instance can fill any number of bundles. accept writes the top-level
 * keys first, then a list of per-size child bundles under one more key.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.ArrayList;

import strings.Strings;

public final class AdRequestBundler implements BundleConsumer {
   public final zzq adSize;
   public final boolean testMode;
   public final float scale;
   @Nullable
   public final String extra;
   public final String signal;
   public final int width;
   public final boolean strict;
   public final int height;
   @Nullable
   public final String adUnitId;

   public AdRequestBundler(zzq adSize, @Nullable String adUnitId, boolean testMode, String signal, float scale, int width, int height, @Nullable String extra, boolean strict) {
      Strings.decodeString("");
      this.adSize = adSize;
      this.adUnitId = adUnitId;
      this.testMode = testMode;
      this.signal = signal;
      this.scale = scale;
      this.width = width;
      this.height = height;
      this.extra = extra;
      this.strict = strict;
   }

   @Override
   public final void accept(Object target) {
      // The target must be a Bundle; any other object makes this cast throw ClassCastException.
      Bundle bundle = (Bundle)target;
      zzq size = this.adSize;
      int widthValue = size.zze;
      boolean hasSignal = true;
      boolean flag;
      // The flag is true only when the size's zze field is exactly -1; any other value, including
      // other negatives, gives false.
      if (widthValue == -1) {
         flag = true;
      } else {
         flag = false;
      }

      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), flag);
      // The same flag variable is reused, now true only when zzb_2 is exactly -2.
      if (size.zzb_2 == -2) {
         flag = true;
      } else {
         flag = false;
      }

      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), flag);
      flag = size.zzj;
      BundleHelper.putFlagWhen(bundle, Strings.decodeString(""), true, flag);
      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), size.zzm);
      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), size.zzn);
      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), size.zzo);
      flag = this.strict;
      BundleHelper.putFlagWhen(bundle, Strings.decodeString(""), true, flag);
      flag = size.zzo;
      BundleHelper.putFlagWhen(bundle, Strings.decodeString(""), true, flag);
      BundleHelper.putNullable(bundle, Strings.decodeString(""), this.adUnitId);
      BundleHelper.putFlag(bundle, Strings.decodeString(""), Strings.decodeString(""), this.testMode);
      String text = this.signal;
      // TextUtils.isEmpty treats null and zero-length text alike, so both give a false flag, while
      // the signal text itself is still passed along.
      if (TextUtils.isEmpty(text)) {
         hasSignal = false;
      }

      BundleHelper.putFlag(bundle, Strings.decodeString(""), text, hasSignal);
      bundle.putFloat(Strings.decodeString(""), this.scale);
      bundle.putInt(Strings.decodeString(""), this.width);
      bundle.putInt(Strings.decodeString(""), this.height);
      text = this.extra;
      flag = TextUtils.isEmpty(text);
      // flag ^ true negates the emptiness check, so a non-empty extra gives true and a null or
      // empty one gives false.
      BundleHelper.putFlag(bundle, Strings.decodeString(""), text, flag ^ true);
      ArrayList sizes = new ArrayList();
      zzq[] children = size.zzg;
      // With no child array, one bundle describes the size itself. With a child array, only the
      // children are listed and the top-level size is left out, so an empty array yields an empty
      // list.
      if (children == null) {
         Bundle sizeBundle = new Bundle();
         int value = size.zzb_2;
         sizeBundle.putInt(Strings.decodeString(""), value);
         value = size.zze;
         sizeBundle.putInt(Strings.decodeString(""), value);
         boolean boolValue = size.zzi;
         sizeBundle.putBoolean(Strings.decodeString(""), boolValue);
         sizes.add(sizeBundle);
      } else {
         // Children are written in array order, one bundle each, with the same three keys as the
         // single-size case.
         for(int index = 0; index < children.length; ++index) {
            zzq child = children[index];
            Bundle childBundle = new Bundle();
            boolean boolValue = child.zzi;
            childBundle.putBoolean(Strings.decodeString(""), boolValue);
            int intValue = child.zzb_2;
            childBundle.putInt(Strings.decodeString(""), intValue);
            intValue = child.zze;
            childBundle.putInt(Strings.decodeString(""), intValue);
            sizes.add(childBundle);
         }
      }

      bundle.putParcelableArrayList(Strings.decodeString(""), sizes);
   }
}
