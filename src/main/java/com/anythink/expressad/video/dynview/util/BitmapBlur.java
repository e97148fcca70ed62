/*
 * Produces blurred copies of bitmaps with the RenderScript blur intrinsic, plus a helper that
 * makes a small solid-colour bitmap. A lazily created singleton is exposed, while the shown
 * helpers are static and keep no state. The blur creates its RenderScript objects on the
 * application context held by the SDK manager. A finally block releases every object that was
 * created.
 */
package com.anythink.expressad.video.dynview.util;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.SdkConfig;

public class BitmapBlur {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile BitmapBlur instance;

    public static BitmapBlur getInstance() {
        if (instance == null) {
            synchronized (BitmapBlur.class) {
                if (instance == null) {
                    instance = new BitmapBlur();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a 100 by 100 ARGB_4444 bitmap and fills it with one of two parsed colours: the first
     * when i is 1, the second for any other value. If allocation or parsing throws, it returns
     * whatever bitmap exists at that point, which may be null.
     */
    private static Bitmap createColorBitmap(int i) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
            if (i == 1) {
                bitmap.eraseColor(Color.parseColor(StringDecoder.decodeString("")));
            } else {
                bitmap.eraseColor(Color.parseColor(StringDecoder.decodeString("")));
            }
            return bitmap;
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    /**
     * Blurs the bitmap with RenderScript. Returns null if any step fails;
     * all RenderScript resources that were created are released either way.
     */
    public static Bitmap blur(Bitmap bitmap, int i) {
        RenderScript renderScript = null;
        ScriptIntrinsicBlur blurScript = null;
        Allocation input = null;
        Allocation output = null;
        try {
            // The output bitmap is always ARGB_8888 at the source's width and height.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            renderScript = RenderScript.create(SdkManager.getInstance().getAppContext());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            input = Allocation.createFromBitmap(renderScript, bitmap);
            output = Allocation.createFromBitmap(renderScript, result);
            // The blur intrinsic accepts radii above 0 and up to 25, so 18 is within range.
            blurScript.setRadius(18.0f);
            blurScript.setInput(input);
            // forEach writes the blurred pixels into the output allocation, and copyTo moves them
            // back into result, which is returned.
            blurScript.forEach(output);
            output.copyTo(result);
            return result;
        } catch (Throwable th) {
            return null;
        } finally {
            // Each destroy is guarded on its own, so one failing release does not skip the others.
            if (renderScript != null) {
                try {
                    renderScript.destroy();
                } catch (Throwable th) {
                }
            }
            if (blurScript != null) {
                try {
                    blurScript.destroy();
                } catch (Throwable th) {
                }
            }
            if (input != null) {
                try {
                    input.destroy();
                } catch (Throwable th) {
                }
            }
            if (output != null) {
                try {
                    output.destroy();
                } catch (Throwable th) {
                }
            }
        }
    }
}
