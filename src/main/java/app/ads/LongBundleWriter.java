/*
 * Writes a fixed long value into a Bundle under a fixed key when write is called with that Bundle.
 */
package app.ads;

import android.os.Bundle;

public final class LongBundleWriter implements BundleConsumer {
   public final long value;

   public LongBundleWriter(long value) {
      this.value = value;
   }

   @Override
   public final void write(Object target) {
      // The target must be a Bundle; any other type throws ClassCastException.
      Bundle bundle = (Bundle)target;
      bundle.putLong(Strings.Decoder.decodeString(""), this.value);
   }
}
