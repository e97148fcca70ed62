/*
 * Abstract renderer base: subclasses implement selectTracks, which may throw zzhj, and
 * handleMessage, while the base keeps an optional owner and listener that reset clears together.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzhj;

public abstract class BaseRenderer {
   @Nullable
   public SignalMarker2 owner;
   @Nullable
   public AdMarker listener;

   public abstract RendererState selectTracks(StreamCallback[] capabilities, com.google.android.gms.internal.ads.E5DXY streamSelectors) throws zzhj;
   public abstract void handleMessage(@Nullable Object message);
   public boolean isReady() { throw null; };

   public void reset() {
      this.listener = null;
      this.owner = null;
   }
   public void setStream(AdaptiveStream adaptiveStream) { throw null; }
}
