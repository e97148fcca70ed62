/*
 * Caches display metrics in static fields and offers helpers for unit conversion, screen size,
 * notch detection, view layout, visibility, animation, rating display and screenshot reporting.
 * updateMetrics fills density, densityDpi, scaledDensity and the screen size from the context's
 * resources, and swaps width and height to match the orientation. The getters call it first, and
 * getDensity forces a reload. Notch detection runs a chain of cutout, reflection, feature, model
 * and resource checks that stops at the first true one, and caches the answer. Screenshot
 * reporting captures a scaled-down web view bitmap, measures the share of its most frequent color,
 * and sends a JSON event through AdReporter, optionally on a delayed task.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import text.TextBuilder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.ExtendedTouchDelegate;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenUtils {
   /**
    * Each metric starts at -1 so that isMetricsInvalid can tell an unloaded cache; updateMetrics
    * fills all five together, and every caller in the process shares these values.
    */
   private static float density = -1.0F;
   private static int densityDpi = -1;
   private static float scaledDensity = -1.0F;
   private static int screenHeight = -1;
   private static int screenWidth = -1;
   /**
    * Overwritten by every updateMetrics call, and set lazily by getScreenSizeArray when still
    * null.
    */
   private static WindowManager windowManager;
   /**
    * Null until hasNotch first runs; after that it holds that first answer for every activity.
    */
   private static Boolean notchCache;

   public ScreenUtils() {
   }

   /**
    * Loads metrics only while any of them is still unloaded, but still corrects width and height
    * for the context's orientation on each call.
    */
   public static void initMetrics(Context context) {
      updateMetrics(context, false);
   }

   // A margin of -3 keeps the current value.
   private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
      // Returns without touching the view when all four values already match. A -3 on a side
      // counts as a mismatch, so applyMargins(v, p, -3, 20, -3, -3) with top already 20 still
      // re-applies the params without changing them.
      if (view != null && params != null && (params.leftMargin != leftMargin || params.topMargin != topMargin
            || params.rightMargin != rightMargin || params.bottomMargin != bottomMargin)) {
         if (leftMargin != -3) {
            params.leftMargin = leftMargin;
         }

         if (topMargin != -3) {
            params.topMargin = topMargin;
         }

         if (rightMargin != -3) {
            params.rightMargin = rightMargin;
         }

         if (bottomMargin != -3) {
            params.bottomMargin = bottomMargin;
         }

         // Setting the params again triggers a new layout pass with the changed margins.
         view.setLayoutParams(params);
      }
   }

   private static void buildAndReportScreenshot(AdModel model, String tag, String label, Bitmap bitmap, String info, long value) {
      try {
         // Only non-empty, non-recycled bitmaps are measured and reported; otherwise nothing is
         // sent.
         if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && !bitmap.isRecycled()) {
            int percent = getDominantColorPercent(bitmap);
            JSONObject event = null;
            try {
               JSONObject extra = new JSONObject();
               extra.put(StringDecoder.decodeString(""), info);
               // A value of -1 marks the value as absent and leaves that key out.
               if (value != -1L) {
                  extra.put(StringDecoder.decodeString(""), value);
               }

               extra.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
               extra.put(StringDecoder.decodeString(""), 0);
               // 1 only when every pixel has the same color, that is, when the dominant share
               // computes to 100.
               extra.put(StringDecoder.decodeString(""), percent == 100 ? 1 : 0);
               extra.put(StringDecoder.decodeString(""), AdFlagUtils.isFlagSet(model) ? 1 : 0);
               extra.put(StringDecoder.decodeString(""), VideoCacheManager.getInstance().isCached(model) ? 1 : 0);
               // If a JSONException occurs before this point, event stays null and the report
               // below is still sent with no payload; if it occurs on the next put, the event is
               // sent empty.
               event = new JSONObject();
               event.put(StringDecoder.decodeString(""), extra.toString());
            } catch (JSONException e) {
            }

            AdReporter.reportLogJson(AppContext.getContext(), model, tag, label, event);
         }
      } catch (Throwable e) {
         Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.toString());
      }
   }

   /**
    * Fallback capture that renders the web view's recorded picture into a full-size ARGB bitmap;
    * returns null if the bitmap cannot be created.
    */
   private static Bitmap captureWebViewPicture(WebView webView) {
      Bitmap bitmap = null;
      try {
         Picture picture = webView.capturePicture();
         bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
         picture.draw(new Canvas(bitmap));
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   /**
    * Loads a class by name and reflectively invokes a named method with the int argument 32,
    * passing the class object as receiver, then returns the boolean result. Exceptions give false;
    * other Throwables, such as errors, are rethrown.
    */
   public static boolean checkDeviceFlag(Context context) {
      boolean result = false;
      try {
         Class flagClass = context.getClassLoader().loadClass(StringDecoder.decodeString(""));
         result = (Boolean) flagClass.getMethod(StringDecoder.decodeString(""), int.class).invoke(flagClass, 32);
      } catch (Exception e) {
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   /**
    * Draws the view at its current laid-out size into an RGB_565 bitmap. A zero width or height
    * makes createBitmap throw, which yields null, so captureWebView falls back to the picture
    * capture.
    */
   private static Bitmap drawViewToBitmap(SSWebView view) {
      if (view == null) {
         return null;
      }

      try {
         Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
         view.draw(new Canvas(bitmap));
         return bitmap;
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * Forces a metrics reload before reading density, and treats a non-positive density as 1 so the
    * division never uses zero.
    */
   public static int dpToPx(Context context, float value) {
      updateMetrics(context, true);
      float currentDensity = getDensity(context);
      if (currentDensity <= 0.0F) {
         currentDensity = 1.0F;
      }

      return (int)(value / currentDensity + 0.5F);
   }

   /**
    * Returns a new two-element array {x, y} in screen coordinates, or null for a null view.
    */
   public static int[] getLocationOnScreen(View view) {
      int[] location;
      if (view != null) {
         location = new int[2];
         view.getLocationOnScreen(location);
      } else {
         location = null;
      }

      return location;
   }

   /**
    * Reads all pixels into one array and rebuilds each one as an opaque color from its red, green
    * and blue bytes, so pixels that differ only in alpha count as the same color. The list holds
    * width times height boxed values, for example 57600 entries for a 180x320 bitmap; any failure,
    * including running out of memory, yields null.
    */
   private static ArrayList<Integer> getPixelColors(Bitmap bitmap) {
      if (bitmap == null) {
         return null;
      }

      try {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int count = width * height;
         int[] pixels = new int[count];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         ArrayList<Integer> colors = new ArrayList<>();
         for (int index = 0; index < count; index++) {
            int pixel = pixels[index];
            colors.add(Integer.valueOf(Color.rgb((0xff0000 & pixel) >> 16, (0xff00 & pixel) >> 8, pixel & 0xff)));
         }

         return colors;
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * Returns the cached height after initMetrics, already swapped to match the context's
    * orientation.
    */
   public static int getScreenHeight(Context context) {
      initMetrics(context);
      return screenHeight;
   }

   public static int getScreenWidth(Context context) {
      initMetrics(context);
      return screenWidth;
   }

   /**
    * Looks up a resource identifier by name in the application context's resources; returns 0 when
    * it is not found.
    */
   public static float getStatusBarHeight() {
      Resources resources = AppContext.getContext().getResources();
      int identifier = resources.getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""));
      return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0.0F;
   }

   @Nullable
   public static int[] getViewSize(View view) {
      int[] size;
      if (view != null) {
         size = new int[]{view.getWidth(), view.getHeight()};
      } else {
         size = null;
      }

      return size;
   }

   @Nullable
   public static int[] getVisibleLocationOnScreen(View view) {
      int[] location;
      // Only View.VISIBLE (0) gives a location; invisible and gone views give null.
      if (view != null && view.getVisibility() == 0) {
         location = new int[2];
         view.getLocationOnScreen(location);
      } else {
         location = null;
      }

      return location;
   }

   // The result of the first check is cached.
   public static boolean hasNotch(Activity activity) {
      // Checks run in order and stop at the first true one. If the first call comes before the
      // activity's decor view has window insets, hasDisplayCutout gives false, and the cached
      // result then rests only on the remaining checks.
      if (notchCache == null) {
         notchCache = hasDisplayCutout(activity) || getReflectedInt(StringDecoder.decodeString(""), activity) == 1 || isSpecialDevice(activity) || hasSystemFeature2(activity) || checkDeviceFlag(activity) || isSpecialModel(activity) || hasNotchResource(activity);
      }

      return notchCache;
   }

   /**
    * True when a string resource looked up by name exists and has non-empty text; any lookup
    * failure gives false.
    */
   public static boolean hasNotchResource(Context context) {
      boolean found = false;
      try {
         Resources resources = context.getResources();
         int identifier = resources.getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""));
         String value;
         if (identifier > 0) {
            value = resources.getString(identifier);
         } else {
            value = null;
         }

         if (value != null && !TextUtils.isEmpty(value)) {
            found = true;
         }
      } catch (Exception e) {
      }

      return found;
   }

   /**
    * Loads a class by name and invokes a no-argument method on it, returning its boolean result;
    * Exceptions give false and other Throwables are rethrown.
    */
   public static boolean isSpecialDevice(Context context) {
      boolean result = false;
      try {
         Class deviceClass = context.getClassLoader().loadClass(StringDecoder.decodeString(""));
         result = (Boolean) deviceClass.getMethod(StringDecoder.decodeString("")).invoke(deviceClass);
      } catch (Exception e) {
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   public static boolean isSpecialModel(Context context) {
      // Compares Build.MODEL exactly against three names and by prefix against a fourth.
      String model = Build.MODEL;
      return model.equals(StringDecoder.decodeString("")) || model.equals(StringDecoder.decodeString("")) || model.equals(StringDecoder.decodeString(""))
            || model.startsWith(StringDecoder.decodeString(""));
   }

   public static float dpToPxFloat(Context context, float value) {
      return dpToPxFloatWithOffset(context, value, true);
   }

   /**
    * Multiplies by the current density; round adds 0.5 so that a later int cast rounds to the
    * nearest value. For example, 10 dp at density 2.75 gives 28.0, which casts to 28.
    */
   public static float dpToPxFloatWithOffset(Context context, float value, boolean round) {
      initMetrics(context);
      return getDensity(context) * value + (round ? 0.5F : 0.0F);
   }

   // True while any cached metric has not been loaded yet.
   private static boolean isMetricsInvalid() {
      return density < 0.0F || densityDpi < 0 || scaledDensity < 0.0F || screenWidth < 0 || screenHeight < 0;
   }

   /**
    * True only for View.VISIBLE; a visible view inside a hidden parent still counts.
    */
   public static boolean isVisible(View view) {
      return view != null && view.getVisibility() == 0;
   }

   /**
    * Runs synchronously on the calling thread; postScreenshotEvent is the delayed variant.
    */
   public static void reportScreenshot(AdModel model, String tag, String label, Bitmap bitmap, String info, long value) {
      buildAndReportScreenshot(model, tag, label, bitmap, info, value);
   }

   /**
    * Logs the given name instead of failing when the view is missing.
    */
   public static void setClickListenerWithLog(View view, View.OnClickListener listener, String name) {
      if (view == null) {
         Logger2.e(StringDecoder.decodeString(""), TextBuilder.builderOf(name).append(StringDecoder.decodeString("")).toString());
         return;
      }

      view.setOnClickListener(listener);
   }

   /**
    * Counts above 10000 are shown in thousands with a suffix and truncated, so 12345 becomes 12
    * plus the suffix; counts of 10000 and below are shown as is. The result is substituted into
    * the format string looked up by resource name. A count of -1 is still formatted, but the view
    * is then hidden with View.GONE (8).
    */
   public static void setFormattedCount(TextView view, int count, Context context, String resourceName) {
      String format = ResourceUtils.getString(context, resourceName);
      StringBuilder builder;
      String suffix;
      if (count > 10000) {
         builder = new StringBuilder();
         builder.append(count / 1000);
         suffix = StringDecoder.decodeString("");
      } else {
         builder = new StringBuilder();
         builder.append(count);
         suffix = "";
      }

      view.setText(String.format(format, builder.append(suffix).toString()));
      if (count == -1) {
         view.setVisibility(8);
      }
   }

   /**
    * Passes -1 when the model has no rating info, which hides the view.
    */
   public static void setFormattedCountFromModel(TextView view, AdModel model, Context context, String resourceName) {
      setFormattedCount(view, model.getRatingInfo() != null ? model.getRatingInfo().getCommentCount() : -1, context, resourceName);
   }

   /**
    * Accepts only View.VISIBLE (0), View.GONE (8) and View.INVISIBLE (4).
    */
   private static boolean isValidVisibility(int visibility) {
      return visibility == 0 || visibility == 8 || visibility == 4;
   }

   public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
      if (view == null) {
         return;
      }

      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams == null) {
         return;
      }

      // Views whose layout params carry no margins are left unchanged.
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
         applyMargins(view, (ViewGroup.MarginLayoutParams) layoutParams, leftMargin, topMargin, rightMargin, bottomMargin);
      }
   }

   // Grows the view's touch area inside its parent by the given amounts.
   public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
      // The hit rect is in the parent's coordinates; for example, a rect with top 100 and top=10
      // becomes 90.
      Rect rect = new Rect();
      view.getHitRect(rect);
      rect.top -= top;
      rect.bottom += bottom;
      rect.left -= left;
      rect.right += right;
      // Replaces any touch delegate the parent already had, so only one child per parent keeps an
      // expanded area. The parent must be a View, or the cast throws.
      ExtendedTouchDelegate delegate = new ExtendedTouchDelegate(rect, view);
      ((View) view.getParent()).setTouchDelegate(delegate);
   }

   /**
    * Negative ratings hide the bar; otherwise the bar is shown and redrawn with the given offset
    * and size.
    */
   public static void setRatingBar(TTRatingBar2 bar, double rating, int offset, int size) {
      if (rating < 0.0D) {
         bar.setVisibility(8);
         return;
      }

      bar.setVisibility(0);
      bar.updateRating(rating, offset, size);
   }

   /**
    * Null views and non-positive radii are ignored. The outline is computed from the view's size
    * each time it is requested, so it follows resizes.
    */
   public static void setRoundCorners(View view, final float radius) {
      if (view == null) {
         return;
      }

      if (radius <= 0.0F) {
         return;
      }

      view.setOutlineProvider(new ViewOutlineProvider() {
         @Override
         public void getOutline(View target, Outline outline) {
            if (outline == null) {
               return;
            }

            outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
         }
      });
      // Without clipping, the outline would only shape shadows and not the drawn content.
      view.setClipToOutline(true);
   }

   public static void setTextIfNotEmpty(TextView view, CharSequence text) {
      if (view != null && !TextUtils.isEmpty(text)) {
         view.setText(text);
      }
   }

   public static void setTouchListenerWithLog(View view, View.OnTouchListener listener, String name) {
      if (view == null) {
         Logger2.e(StringDecoder.decodeString(""), TextBuilder.builderOf(name).append(StringDecoder.decodeString("")).toString());
         return;
      }

      view.setOnTouchListener(listener);
   }

   public static void setViewAlpha(View view, float alpha) {
      if (view == null) {
         return;
      }

      view.setAlpha(alpha);
   }

   /**
    * Skips the call when the visibility already matches or is not one of the three View constants.
    */
   public static void setVisibilityIfValid(View view, int visibility) {
      if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
         view.setVisibility(visibility);
      }
   }

   /**
    * Uses the scaled density, which includes the user's font scale, with the same fallback to 1
    * for non-positive values.
    */
   public static int spToPx(Context context, float value) {
      initMetrics(context);
      float currentScaledDensity = getScaledDensity(context);
      if (currentScaledDensity <= 0.0F) {
         currentScaledDensity = 1.0F;
      }

      return (int)(value / currentScaledDensity + 0.5F);
   }

   // Share in percent of the most frequent pixel color, or -1 on failure.
   public static int getDominantColorPercent(Bitmap bitmap) {
      float maxCount;
      int width;
      int height;
      try {
         ArrayList<Integer> colors = getPixelColors(bitmap);
         if (colors == null) {
            return -1;
         }

         HashMap<Integer, Integer> counts = new HashMap<>();
         // Counts how many pixels share each color.
         for (Integer color : colors) {
            if (counts.containsKey(color)) {
               Integer newCount = counts.get(color).intValue() + 1;
               counts.remove(color);
               counts.put(color, newCount);
               continue;
            }

            counts.put(color, 1);
         }

         // Keeps the first color with a strictly higher count in HashMap iteration order, so ties
         // resolve in an unspecified order.
         Iterator<Map.Entry<Integer, Integer>> iterator = counts.entrySet().iterator();
         int dominantColor = 0;
         int dominantCount = 0;
         while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            int count = entry.getValue();
            if (dominantCount < count) {
               dominantColor = entry.getKey();
               dominantCount = count;
            }
         }

         // Colors from getPixelColors are opaque and so never 0; a 0 here means no pixels were
         // counted.
         if (dominantColor == 0) {
            return -1;
         }

         maxCount = dominantCount;
         width = bitmap.getWidth();
         height = bitmap.getHeight();
      } catch (Throwable e) {
         return -1;
      }

      // Gives the share in percent, truncated; for example, 5000 matching pixels in a 100x100
      // bitmap give 50.
      return (int)(maxCount / (width * height * 1.0F) * 100.0F);
   }

   /**
    * Uses -1 when there is no model or no rating info, which bindRating treats as absent.
    */
   public static void bindRatingFromModel(TextView view, TTRatingBar2 bar, AdModel model) {
      bindRating(view, bar, model != null && model.getRatingInfo() != null ? model.getRatingInfo().getScore() : -1.0D);
   }

   /**
    * Only exactly -1 hides both views. Any other negative value still sets the text, but
    * setRatingBar then hides the bar. The text view may be null; the bar may not.
    */
   public static void bindRating(TextView view, TTRatingBar2 bar, double rating) {
      if (rating == -1.0D) {
         if (view != null) {
            view.setVisibility(8);
         }

         bar.setVisibility(8);
      } else {
         if (view != null) {
            view.setText(String.format(Locale.getDefault(), StringDecoder.decodeString(""), Double.valueOf(rating)));
         }

         // Offset 0 and size 14 are passed straight to the bar's updateRating.
         setRatingBar(bar, rating, 0, 14);
      }
   }

   /**
    * Skipped for finishing activities; failures are printed rather than thrown.
    */
   public static void enterImmersiveMode(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         try {
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
            activity.getWindow().addFlags(1792);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Clears the same window flag value that enterImmersiveMode added.
    */
   public static void exitImmersiveMode(Activity activity) {
      if (activity == null) {
         return;
      }

      try {
         activity.getWindow().getDecorView().setSystemUiVisibility(1792);
         activity.getWindow().clearFlags(1792);
      } catch (Exception e) {
      }
   }

   public static void fadeIn(View view) {
      if (view == null) {
         return;
      }

      // Makes the view visible before animating its alpha from 0 to 1 over 300 ms.
      setVisibilityIfValid(view, 0);
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), new float[]{0.0F, 1.0F});
      animator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationStart(Animator startedAnimator) {
            this.onAnimationEnd(startedAnimator);
         }
      });
      animator.setDuration(300L);
      animator.start();
   }

   public static void fadeOut(View view) {
      if (view == null) {
         return;
      }

      // The listener holds only a weak reference, so a view released during the animation is
      // skipped at the end.
      final WeakReference<View> viewRef = new WeakReference<>(view);
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decodeString(""), new float[]{1.0F, 0.0F});
      animator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator endedAnimator) {
            super.onAnimationEnd(endedAnimator);
            View target = viewRef.get();
            if (target != null) {
               // After fading to 0, the view is set to View.GONE and its alpha is reset to 1, so
               // showing it again later does not leave it transparent.
               ScreenUtils.setVisibilityIfValid(target, 8);
               target.setAlpha(1.0F);
            }
         }
      });
      animator.setDuration(800L);
      animator.start();
   }

   /**
    * Defers reportScreenshot onto a named task submitted with a delay of 10. All arguments,
    * including the bitmap, are captured by reference and must stay usable until the task runs.
    */
   public static void postScreenshotEvent(final AdModel model, final String tag, final String label, final Bitmap bitmap, final String info, final long value) {
      ExecutorUtils.submitTaskDelayed(new NamedRunnable(StringDecoder.decodeString("")) {
         @Override
         public void run() {
            ScreenUtils.reportScreenshot(model, tag, label, bitmap, info, value);
         }
      }, 10);
   }

   public static Bitmap captureWebView(SSWebView view) {
      // Returns null below API level 24.
      if (Build.VERSION.SDK_INT < 24) {
         return null;
      }

      WebView webView = view.getWebView();
      int layerType = webView.getLayerType();
      // Switches to a software layer for the capture and restores the saved layer type afterwards,
      // even when both captures return null.
      webView.setLayerType(1, null);
      Bitmap bitmap = drawViewToBitmap(view);
      if (bitmap == null) {
         bitmap = captureWebViewPicture(webView);
      }

      webView.setLayerType(layerType, null);
      if (bitmap == null) {
         return null;
      }

      // Scales each side down by 6 with integer division, so 1080x1920 becomes 180x320, which
      // keeps the later per-pixel color count small.
      return BitmapUtils.resize(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
   }

   public static int getRealScreenWidth(Context context) {
      return (Integer)getScreenSize(context).first;
   }

   public static int getRealScreenHeight(Context context) {
      return (Integer)getScreenSize(context).second;
   }

   /**
    * A null context falls back to the application context. getRealSize gives the full display size
    * without subtracting system decorations, unlike the cached metrics.
    */
   public static Pair<Integer, Integer> getScreenSize(Context context) {
      if (context == null) {
         context = AppContext.getContext();
      }

      Display display = ((WindowManager)context.getSystemService(StringDecoder.decodeString(""))).getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);
      return new Pair<>(point.x, point.y);
   }

   /**
    * Only checks on API level 28 and above. Before the decor view is attached to a window,
    * getRootWindowInsets is null and the result is false.
    */
   public static boolean hasDisplayCutout(Activity activity) {
      boolean hasCutout = false;
      if (Build.VERSION.SDK_INT >= 28) {
         try {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
               hasCutout = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return hasCutout;
   }

   /**
    * Asks the package manager whether a named system feature is present.
    */
   public static boolean hasSystemFeature2(Context context) {
      return context.getPackageManager().hasSystemFeature(StringDecoder.decodeString(""));
   }

   /**
    * Queries only when RomUtils reports the vendor class, and reads an int for key through a
    * reflected two-argument method with default 0. The listed reflective failures are printed and
    * give 0; other exceptions, such as a null or non-Integer result, propagate.
    */
   public static int getReflectedInt(String key, Activity activity) {
      boolean available = RomUtils.hasVendorClass();
      int result = 0;
      if (available) {
         try {
            Class propertiesClass = activity.getClassLoader().loadClass(StringDecoder.decodeString(""));
            Class[] parameterTypes = {String.class, int.class};
            result = (Integer) propertiesClass.getMethod(StringDecoder.decodeString(""), parameterTypes).invoke(propertiesClass, new String(key), new Integer(0));
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }

      return result;
   }

   /**
    * Returns null for a null context. Starts from the window manager's display metrics, then
    * replaces them with the size filled by a reflectively called Display method that takes a
    * Point, and keeps the metrics if that call fails.
    */
   public static int[] getScreenSizeArray(Context context) {
      if (context == null) {
         return null;
      }

      if (windowManager == null) {
         windowManager = (WindowManager)AppContext.getContext().getSystemService(StringDecoder.decodeString(""));
      }

      int[] size = new int[2];
      WindowManager manager = windowManager;
      if (manager != null) {
         Display display = manager.getDefaultDisplay();
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         int width = metrics.widthPixels;
         int height = metrics.heightPixels;
         try {
            Point point = new Point();
            Display.class.getMethod(StringDecoder.decodeString(""), Point.class).invoke(display, point);
            width = point.x;
            height = point.y;
         } catch (Exception e) {
         }

         size[0] = width;
         size[1] = height;
      }

      // When no window manager was available or a side came out non-positive, falls back to the
      // context's resource metrics.
      if (size[0] <= 0 || size[1] <= 0) {
         DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
         size[0] = displayMetrics.widthPixels;
         size[1] = displayMetrics.heightPixels;
      }

      return size;
   }

   /**
    * Reloads all metrics on every call, unlike the other getters, which load them only once.
    */
   public static float getDensity(Context context) {
      updateMetrics(context, true);
      return density;
   }

   public static float getScaledDensity(Context context) {
      initMetrics(context);
      return scaledDensity;
   }

   public static int getDensityDpi(Context context) {
      initMetrics(context);
      return densityDpi;
   }

   /**
    * A null context loads metrics from the application context but skips the orientation swap
    * below. force reloads all five metrics even when they are cached.
    */
   public static void updateMetrics(Context context, boolean force) {
      Context target;
      if (context == null) {
         target = AppContext.getContext();
      } else {
         target = context;
      }

      if (target == null) {
         return;
      }

      windowManager = (WindowManager)target.getSystemService(StringDecoder.decodeString(""));
      if (isMetricsInvalid() || force) {
         DisplayMetrics displayMetrics = target.getResources().getDisplayMetrics();
         density = displayMetrics.density;
         densityDpi = displayMetrics.densityDpi;
         scaledDensity = displayMetrics.scaledDensity;
         screenWidth = displayMetrics.widthPixels;
         screenHeight = displayMetrics.heightPixels;
      }

      // Keep width and height in line with the current orientation.
      if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
         // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, where width must be the shorter
         // side. Any other value makes width the longer side, so 1080x1920 cached while in
         // landscape becomes 1920x1080.
         if (context.getResources().getConfiguration().orientation == 1) {
            int width = screenWidth;
            int height = screenHeight;
            if (width > height) {
               screenWidth = height;
               screenHeight = width;
            }
         } else {
            int width = screenWidth;
            int height = screenHeight;
            if (width < height) {
               screenWidth = height;
               screenHeight = width;
            }
         }
      }
   }
}
