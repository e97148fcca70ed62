/*
 * Writes display and device values captured at construction into a Bundle, each under a key
 * produced by StringDecoder. Eight values are always written, in the same order on every call. The
 * view width and height are added only when VIEW_SIZE_FLAG reads true from the flag source.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import app.measurement.StringDecoder;

public final class BundleSignalWriter implements BundleConsumer {
    public final int width;
    public final boolean isTestMode;
    public final boolean isDebug;
    public final int density;
    public final int viewWidth;
    public final int viewHeight;
    public final int screenWidth;
    public final int screenHeight;
    public final float scale;
    public final boolean isLowMemory;

    public BundleSignalWriter(int width, boolean isTestMode, boolean isDebug, int density,
                              int viewWidth, int viewHeight, int screenWidth, int screenHeight,
                              float scale, boolean isLowMemory) {
        this.width = width;
        this.isTestMode = isTestMode;
        this.isDebug = isDebug;
        this.density = density;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scale = scale;
        this.isLowMemory = isLowMemory;
    }

    @Override
    public final void accept(Object target) {
        // The target must be a Bundle, or this cast throws ClassCastException.
        Bundle bundle = (Bundle) target;
        bundle.putInt(StringDecoder.decodeString(""), this.width);
        bundle.putBoolean(StringDecoder.decodeString(""), this.isTestMode);
        bundle.putBoolean(StringDecoder.decodeString(""), this.isDebug);
        bundle.putInt(StringDecoder.decodeString(""), this.density);
        BooleanFlag flag = AdsConstants.VIEW_SIZE_FLAG;
        // The flag value is unboxed from Boolean, so a null result from the flag source would
        // throw NullPointerException here.
        if ((Boolean) zzba.zzc().e0nA(flag)) {
            bundle.putInt(StringDecoder.decodeString(""), this.viewWidth);
            bundle.putInt(StringDecoder.decodeString(""), this.viewHeight);
        }
        // Screen size, scale and the low-memory value are written whatever the flag says, so they
        // are present even when the view size keys are absent.
        bundle.putInt(StringDecoder.decodeString(""), this.screenWidth);
        bundle.putInt(StringDecoder.decodeString(""), this.screenHeight);
        bundle.putFloat(StringDecoder.decodeString(""), this.scale);
        bundle.putBoolean(StringDecoder.decodeString(""), this.isLowMemory);
    }
}
