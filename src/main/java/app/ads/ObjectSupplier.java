/*
 * Reads the wrapped AdComponents2's value field afresh on each get, so later changes to that field
 * show through.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ObjectSupplier implements ParamsSupplier {
   public final AdComponents2 source;

   public ObjectSupplier(AdComponents2 source) {
      this.source = source;
   }

   @Override
   @Nullable
   public final Object get() {
      return this.source.value;
   }
}
