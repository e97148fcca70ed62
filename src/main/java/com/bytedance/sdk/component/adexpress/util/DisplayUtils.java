/*
 * Converts between dp and pixels, reads screen width, screen height and the current language, and
 * packs float color channels into an ARGB int. The three dp/px conversions all go through
 * getDensity, which returns the display-metrics density factor unless the reflectDensity flag
 * selects a reflective DPI lookup. That lookup falls back to display metrics on any exception.
 * Every method taking a Context uses the context from the shared AdCacheHolder config when given
 * null.
 */
package com.bytedance.sdk.component.adexpress.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.template.config.AdCacheHolder;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    /**
     * Selects the reflective DPI path in getDensity; it starts false, so by default density comes
     * from display metrics.
     */
    private static boolean reflectDensity = false;

    public static float dpToPx(Context ctx, float dp) {

        if (ctx == null) {
            ctx = AdCacheHolder.getInstance().getConfig().getContext();
        }

        // The +0.5F rounds to nearest once a caller truncates: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.0, and an int cast yields 28 rather than 27. Callers that keep the float get
        // the offset included; dpToPxRaw returns the unrounded product.
        return dp * getDensity(ctx) + 0.5F;
    }

    public static int pxToDp(Context ctx, float px) {

        if (ctx == null) {
            ctx = AdCacheHolder.getInstance().getConfig().getContext();
        }

        float density = getDensity(ctx);

        // Guards the division below, so a zero or negative density is treated as 1 and px is
        // returned rounded as-is.
        if (density <= 0) {
            density = 1;
        }

        // Rounds to nearest before truncating: 100 px at density 3 gives 33.33 + 0.5 = 33.83, cast
        // to 33.
        return (int) (px / density + 0.5F);

    }

    public static float dpToPxRaw(Context ctx, float dp) {
        if (ctx == null) {
            ctx = AdCacheHolder.getInstance().getConfig().getContext();
        }

        return dp * getDensity(ctx);
    }

    private static float getDensity(Context ctx) {
        int density = 0;
        try {
            if (reflectDensity) {
                // Reads the density DPI through reflection and converts it to a scale factor.
                Class<?> resClz = ctx.getClassLoader().loadClass(
                        StringDecoder.decodeString(""));
                Method m = resClz.getDeclaredMethod(StringDecoder.decodeString(""));
                m.setAccessible(true);

                Object result = m.invoke(resClz);
                density = (Integer) result;
                // Android's baseline density is 160 DPI, so the DPI becomes a scale factor, e.g.
                // 480 / 160 = 3.0.
                return density / 160f;
            }
        } catch (Exception ignored) {
        }

        // Reached when reflection is off or threw; the exception is swallowed so the caller still
        // gets a density.
        Resources res = ctx.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return metrics.density;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = AdCacheHolder.getInstance().getConfig().getContext();
        }
        Resources res = context.getResources();
        // Uses the resource display metrics, while getScreenHeight uses the display's real
        // metrics, so width and height may not describe the same area.
        int width = res.getDisplayMetrics().widthPixels;
        return width;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = AdCacheHolder.getInstance().getConfig().getContext();
        }
        WindowManager wm = (WindowManager) context.getSystemService(
                StringDecoder.decodeString(""));
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getRealMetrics reports the full display size, including areas taken by system
        // decorations.
        defaultDisplay.getRealMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    public static String getLanguageCode(Context context) {

        String lan = "";
        try {

            Locale locale = Locale.getDefault();

            // On API 24 and above the first locale of the resource configuration wins over the JVM
            // default; a null context there throws and is caught below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources()
                        .getConfiguration()
                        .getLocales()
                        .get(0);
            }
            lan = locale.getLanguage();
        } catch (Throwable e) {

        }

        // An empty string is returned whenever the locale lookup threw.
        return lan;
    }

    public static int toArgb(float alpha, float red, float green, float blue) {
        // Each channel is expected in 0..1 and is scaled to 0..255 with rounding, then shifted
        // into its byte: alpha 1.0 gives 255 << 24 and red 0.5 gives 128 << 16.
        int i = (int) (alpha * 255.0F + 0.5F) << 24;
        i = i | ((int) (red * 255.0F + 0.5F) << 16);
        i = i | ((int) (green * 255.0F + 0.5F) << 8);
        return i | (int) (blue * 255.0F + 0.5F);
    }
}
