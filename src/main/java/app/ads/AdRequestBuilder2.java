/*
 * Mutable holder whose fields callers fill in; build then passes the whole builder to a new
 * ValueHolder.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class AdRequestBuilder2 {
   @Nullable
   public AdIcon iconHolder;
   @Nullable
   public MediationInfo.MediationReference mediationRef;
   public Context context;
   public Bundle extras;
   public AdConfig loaderHolder;

   public final ValueHolder build() {
      return new ValueHolder(this);
   }
}
