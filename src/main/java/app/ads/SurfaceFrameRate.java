/*
 * Sets a frame rate hint on a surface and logs a warning, instead of throwing, when the surface
 * rejects it.
 */
package app.ads;

import android.view.Surface;

public final class SurfaceFrameRate {

  public static void setFrameRate(Surface surface, float frameRate) {
    // A rate of 0 uses default compatibility. Any other rate, for example 30f, is flagged as the
    // fixed rate of the source.
    int compatibility = frameRate == 0 ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
    try {
      surface.setFrameRate(frameRate, compatibility);
    } catch (IllegalStateException e) {
      LogUtils.logWarning(Strings.decodeString(""),  Strings.decodeString(""), e);
    }
  }
}
