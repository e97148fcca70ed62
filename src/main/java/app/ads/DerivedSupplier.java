/*
 * get() picks its value by kind. Kind 0 reads the adListener of an AdResponse2 source. Kind 1
 * ignores the source and returns zzay.zzd(), checked non-null. Any other kind reads pendingCount
 * from an AdSessionRegistry source.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzay;

public final class DerivedSupplier implements ParamsSupplier {
  public final int kind;
  public final Object source;

  @Override
  public final Object get() {
    String data;
    switch(kind) {
      case 0:
        return ((AdResponse2)source).adListener;
      case 1:
        data = zzay.zzd();
        Preconditions.checkNotNull(data);
        return data;
      default:
        return ((AdSessionRegistry)source).pendingCount;
    }
  }

  public DerivedSupplier(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }
}
