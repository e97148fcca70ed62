/*
 * Writes its string into a Bundle under a fixed key when write is called with that Bundle.
 */
package app.ads;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class StringBundleWriter3 implements BundleConsumer {
   @Nullable
   public final String value;

   public StringBundleWriter3(@Nullable String value) {
      this.value = value;
   }

   @Override
   public final void write(Object target) {
      BaseBundle bundle = (Bundle)target;
      String value = this.value;
      // A null value leaves the Bundle untouched instead of storing a null entry.
      if (value != null) {
         bundle.putString(Strings.Decoder.decodeString(""), value);
      }
   }
}
