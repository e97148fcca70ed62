/*
 * Abstract binder for views and native ad data. create returns an AdSession2 for the two mappers
 * only when SessionState.features.enabled is set.
 */
package app.ads;

import android.view.View;

import app.measurement.StringTable;
import app.ads.SessionState;

import com.google.android.gms.internal.ads.zzffq;

public abstract class ViewBinder {
  public static ViewBinder create(BitmapMapper nativeAdMapper, MediaViewMapper mediaViewMapper) {
    // When the feature is off, create throws IllegalStateException instead of returning null.
    if (!SessionState.features.enabled) {
      throw new IllegalStateException(StringTable.decodeString(""));
    }
    else{
      return new AdSession2(nativeAdMapper, mediaViewMapper);
    }
  }

  public abstract void attachView(View view);

  public abstract void release();

  public abstract void reset();

  public abstract void bindView(View view, zzffq data);
}
