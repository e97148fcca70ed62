/*
 * Static and instance helpers for ad layout, request signals, hashing and JSON conversion.
 * getAdSize derives a banner height from the requested width and the screen dimension returned by
 * getScreenDimensionDp. buildSignalUrl adds platform values to a Bundle and turns every entry into
 * a query parameter, which it hands to a callback. getHashedAndroidId and hashString both go
 * through hashWithAlgorithm. The JSON helpers call each other recursively: bundleToJson and
 * mapToJson pass each entry to putJsonValue, which handles nested Bundles, Maps, Collections and
 * arrays through collectionToJsonArray, toJsonArray and appendValue, while pxToDp keeps the
 * display density in an instance field across calls.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.search.SearchAdView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdUtils {
    /**
     * Shared by all callers and built on the main thread's looper.
     */
    public static final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());
    /**
     * Fully qualified names of the SDK ad classes, read from the class objects rather than written
     * as literals.
     */
    public static final String adViewClassName = AdView.class.getName();
    public static final String interstitialAdClassName = InterstitialAd.class.getName();
    public static final String adManagerAdViewClassName = AdManagerAdView.class.getName();
    public static final String adManagerInterstitialAdClassName = AdManagerInterstitialAd.class.getName();
    public static final String searchAdViewClassName = SearchAdView.class.getName();
    public static final String adLoaderClassName = AdLoader.class.getName();

    /**
     * Density cache for pxToDp; any negative value, including the initial -1, means the density
     * has not been read yet.
     */
    public float cachedDensity = -1.0f;

    /**
     * Returns AdSize.INVALID when the screen dimension can't be read. Example: width 360 on a
     * 640dp screen gives a raw height of round(360/320*50)=56 and a cap of min(90, 96)=90, so the
     * size is 360x56.
     */
    public static AdSize getAdSize(Context context, int adWidth, int orientation) {
        int heightDp = getScreenDimensionDp(context, orientation);
        // -1 is the value getScreenDimensionDp returns for a null context, resources, display
        // metrics or configuration.
        if (heightDp == -1) {
            return AdSize.INVALID;
        }

        // The height is capped at 90dp and at 15% of the screen dimension, but never below 50dp.
        int bannerHeight = Math.min(90, Math.round(0.15f * heightDp));

        // Width bands: above 655 scales the 728x90 ratio, 633 to 655 is fixed at 81, 527 to 632
        // scales 468x60, 433 to 526 is fixed at 68, and anything narrower scales 320x50.
        int rawHeight;
        if (adWidth > 655) {
            rawHeight = Math.round((adWidth / 728.0f) * 90);
        } else if (adWidth > 632) {
            rawHeight = 81;
        } else if (adWidth > 526) {
            rawHeight = Math.round((adWidth / 468.0f) * 60);
        } else if (adWidth > 432) {
            rawHeight = 68;
        } else {
            rawHeight = Math.round((adWidth / 320.0f) * 50);
        }
        // On a 300dp dimension the cap is round(45)=45, which is below 50, so the floor of 50 wins
        // over the cap.
        int clampedHeight = Math.max(Math.min(rawHeight, bannerHeight), 50);

        return new AdSize(adWidth, clampedHeight);
    }

    /**
     * Works synchronously and delivers the URL through callback.zza instead of returning it. The
     * caller's Bundle is changed: four platform entries are added before it is iterated, so they
     * become query parameters alongside whatever the caller put in.
     */
    public static final void buildSignalUrl(final Context context, @Nullable final String precomputedMd5, Bundle sdkParameters, SignalCallback callback) {
        // Falls back to the given context when there is no application context.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        String versionRelease = Build.VERSION.RELEASE;
        sdkParameters.putString(Strings.StringDecoder.decodeString(""), versionRelease);

        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        sdkParameters.putString(Strings.StringDecoder.decodeString(""), sdkInt);

        String packageName = appContext.getPackageName();
        sdkParameters.putString(Strings.StringDecoder.decodeString(""), packageName);

        // Without a precomputed value, one is built from the installed Play services version
        // reported by the availability helper.
        String md5 = precomputedMd5;
        if (md5 == null) {
            int installedVersion = AdIdHolder.PlayServicesAvailability.INSTANCE.getInstalledVersion(context);
            md5 = LogStringHelper.appendLocalized("", AdStringUtils.stringBuilderOf(installedVersion));
        }
        sdkParameters.putString(Strings.StringDecoder.decodeString(""), md5);

        String scheme = Strings.StringDecoder.decodeString("");
        // Scheme and path come from decoded constants, and one fixed query parameter comes before
        // the Bundle entries.
        Uri.Builder builder = new Uri.Builder().scheme(scheme);
        String authority = Strings.StringDecoder.decodeString("");
        builder.path(authority);
        String param = Strings.StringDecoder.decodeString("");
        String argsParam = Strings.StringDecoder.decodeString("");
        builder.appendQueryParameter(param, argsParam);

        Iterator<String> iter = sdkParameters.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // Bundle.getString yields null for entries whose values are not Strings.
            String value = sdkParameters.getString(key);
            builder.appendQueryParameter(key, value);
        }

        String url = builder.toString();
        callback.zza(url);
    }

    @Nullable
    public static final String getHashedAndroidId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String androidId = null;
        if (resolver != null) {
            String key = Strings.StringDecoder.decodeString("");
            androidId = Settings.Secure.getString(resolver, key);
        }
        if (androidId == null || isEmulator()) {
            androidId = Strings.StringDecoder.decodeString("");
        }
        String hash = Strings.StringDecoder.decodeString("");
        return hashWithAlgorithm(androidId, hash);
    }

    @Nullable
    public static String hashString(final String input) {
        return hashWithAlgorithm(input, Strings.StringDecoder.decodeString(""));
    }

    /**
     * Does nothing when the container already has children, so repeated calls leave an existing
     * view alone. Gravity 17 is Gravity.CENTER, which centres the ad unit id text and the inner
     * view.
     */
    public static final void addPlaceholderView(final ViewGroup container, final zzq adSize, @Nullable final String adUnitId, final int textColor, final int backgroundColor) {
        if (container.getChildCount() != 0) {
            return;
        }

        Context context = container.getContext();

        TextView loadingTextView = new TextView(context);
        loadingTextView.setGravity(17);
        loadingTextView.setText(adUnitId);
        loadingTextView.setTextColor(textColor);
        loadingTextView.setBackgroundColor(backgroundColor);

        // The outer frame shows through as a border around the text view.
        FrameLayout tintOverlay = new FrameLayout(context);
        tintOverlay.setBackgroundColor(textColor);

        // The inner view is 3dp smaller than the frame in each dimension and centred, which leaves
        // about 1.5dp of frame colour on each side; zzf and zzc serve as the width and height
        // passed to the layout params.
        int borderPx = dpToPixels(context, 3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adSize.zzf - borderPx, adSize.zzc - borderPx, 17);

        tintOverlay.addView(loadingTextView, params);
        container.addView(tintOverlay, adSize.zzf, adSize.zzc);
    }

    /**
     * Returns false for a null or empty id. Otherwise it compares the id against the prefix held
     * in a string flag, so the result follows that flag's current value.
     */
    public static boolean hasKnownPrefix(String queryId) {
        if (TextUtils.isEmpty(queryId)) {
            return false;
        }
        String knownPrefix = (String) FlagDefaults.stringFlagI.getValue();
        return queryId.startsWith(knownPrefix);
    }

    /**
     * The density is read under a lock on this instance and reused on later calls. When no window
     * manager is available it returns 0 without caching, so the next call tries again. Example: at
     * density 2.75, 300 px gives round(109.09)=109.
     */
    public final int pxToDp(Context context, int pixels) {
        if (cachedDensity < 0.0f) {
            synchronized (this) {
                if (cachedDensity < 0.0f) {
                    String windowService = Strings.StringDecoder.decodeString("");
                    WindowManager wm = (WindowManager) context.getSystemService(windowService);
                    if (wm == null) {
                        return 0;
                    } else {
                        Display display = wm.getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        cachedDensity = metrics.density;
                    }
                }
            }
        }
        return Math.round(pixels / cachedDensity);
    }

    /**
     * Each entry goes through putJsonValue, so nested containers become nested JSON; an empty
     * Bundle yields an empty object.
     */
    public final JSONObject bundleToJson(Bundle extras) throws JSONException {
        JSONObject json = new JSONObject();
        Iterator<String> iter = extras.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = extras.get(key);
            putJsonValue(json, key, value);
        }
        return json;
    }

    /**
     * Keys are cast to String as they are read, so a non-String key throws ClassCastException.
     * That exception is rethrown as a JSONException whose message is a decoded prefix followed by
     * the original message.
     */
    public final JSONObject mapToJson(Map dataMap) throws JSONException {
        try {
            JSONObject json = new JSONObject();
            Iterator<String> iter = dataMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = dataMap.get(key);
                putJsonValue(json, key, value);
            }
            return json;
        } catch (ClassCastException e) {
            String message = String.valueOf(e.getMessage());
            String fullMessage = Strings.StringDecoder.decodeString("").concat(message);
            throw new JSONException(fullMessage);
        }
    }

    // Copies keys missing from target; nested objects present in both are merged recursively.
    public final void mergeJson(JSONObject target, JSONObject incoming) throws JSONException {
        Iterator<String> keys = incoming.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object obj = key;
            Object value = incoming.get(key);

            // JSONObject.get throws when the key is absent, which is how a missing key is
            // detected; the incoming value is then copied over and the loop moves on.
            try {
                obj = target.get(key);
            } catch (JSONException e) {
                target.put(key, value);
                continue;
            }

            // Recurses only when both sides are objects; any other clash keeps the target's
            // existing value.
            if (JSONObject.class.isInstance(obj) && JSONObject.class.isInstance(value)) {
                mergeJson((JSONObject) obj, (JSONObject) value);
            }
        }
    }

    /**
     * Array counterpart of putJsonValue: Bundles and Maps become objects, and Collections and
     * object arrays become arrays. Primitive arrays match no branch here and are stored as they
     * are.
     */
    public final void appendValue(JSONArray target, @Nullable Object value) throws JSONException {
        if (value instanceof Bundle) {
            JSONObject nested = bundleToJson((Bundle) value);
            target.put(nested);
        } else if (value instanceof Map) {
            JSONObject nested = mapToJson((Map) value);
            target.put(nested);
        } else if (value instanceof Collection) {
            JSONArray nested = collectionToJsonArray((Collection) value);
            target.put(nested);
        } else if (value instanceof Object[]) {
            JSONArray nested = toJsonArray((Object[]) value);
            target.put(nested);
        } else {
            target.put(value);
        }
    }

    /**
     * Dispatches on the runtime type of value. Object arrays go through Arrays.asList and
     * collectionToJsonArray. Primitive int, double, long and boolean arrays are boxed element by
     * element and passed to toJsonArray, so they come out as JSON arrays of numbers or booleans.
     */
    public final void putJsonValue(JSONObject json, String key, @Nullable Object value) throws JSONException {
        String jsonKey = key;
        BooleanPreference stringKeyFlag = AdSettingsKt.stringifyJsonKeys;
        // A boolean setting read through zzba.zzc() decides whether the key is passed through
        // String.valueOf first.
        if ((Boolean) zzba.zzc().e0nA(stringKeyFlag)) {
            jsonKey = String.valueOf(key);
        }

        if (value instanceof Bundle) {
            JSONObject nested = bundleToJson((Bundle) value);
            json.put(jsonKey, nested);
        } else if (value instanceof Map) {
            JSONObject nested = mapToJson((Map) value);
            json.put(jsonKey, nested);
        } else if (value instanceof Collection) {
            String collectionKey = String.valueOf(jsonKey);
            JSONArray nested = collectionToJsonArray((Collection) value);
            json.put(collectionKey, nested);
        } else if (value instanceof Object[]) {
            JSONArray nested = collectionToJsonArray(Arrays.asList((Object[]) value));
            json.put(jsonKey, nested);
        } else if (value instanceof int[]) {
            int[] arr = (int[]) value;
            Integer[] boxed;
            if (arr == null) {
                boxed = new Integer[0];
            } else {
                int len = arr.length;
                boxed = new Integer[len];
                for (int i = 0; i < len; i++) {
                    boxed[i] = arr[i];
                }
            }
            JSONArray nested = toJsonArray(boxed);
            json.put(jsonKey, nested);
        } else if (value instanceof double[]) {
            double[] arr = (double[]) value;
            Double[] boxed;
            if (arr == null) {
                boxed = new Double[0];
            } else {
                int len = arr.length;
                boxed = new Double[len];
                for (int i = 0; i < len; i++) {
                    boxed[i] = arr[i];
                }
            }
            JSONArray nested = toJsonArray(boxed);
            json.put(jsonKey, nested);
        } else if (value instanceof long[]) {
            long[] arr = (long[]) value;
            Long[] boxed;
            if (arr == null) {
                boxed = new Long[0];
            } else {
                int len = arr.length;
                boxed = new Long[len];
                for (int i = 0; i < len; i++) {
                    boxed[i] = arr[i];
                }
            }
            JSONArray nested = toJsonArray(boxed);
            json.put(jsonKey, nested);
        } else if (value instanceof boolean[]) {
            boolean[] arr = (boolean[]) value;
            Boolean[] boxed;
            if (arr == null) {
                boxed = new Boolean[0];
            } else {
                int len = arr.length;
                boxed = new Boolean[len];
                for (int i = 0; i < len; i++) {
                    boxed[i] = arr[i];
                }
            }
            JSONArray nested = toJsonArray(boxed);
            json.put(jsonKey, nested);
        } else {
            // All other values, including null, go straight to JSONObject.put; in the org.json API
            // a null value removes the key.
            json.put(jsonKey, value);
        }
    }

    /**
     * Each element goes through appendValue, so nested containers are converted recursively; an
     * empty collection gives an empty array.
     */
    public final JSONArray collectionToJsonArray(Collection collection) throws JSONException {
        JSONArray result = new JSONArray();
        Iterator iter = collection.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();
            appendValue(result, element);
        }
        return result;
    }

    /**
     * Same element conversion as collectionToJsonArray, applied to an object array.
     */
    public final JSONArray toJsonArray(Object[] array) throws JSONException {
        JSONArray result = new JSONArray();
        for (Object element : array) {
            appendValue(result, element);
        }
        return result;
    }

    // Tries the digest twice; the result is the digest as a formatted big integer.
    @Nullable
    public static String hashWithAlgorithm(final String value, final String algorithm) {
        // An unknown algorithm name makes getInstance throw, and after two such failures the
        // method returns null.
        int maxTries = 2;

        for (int i = 0; i < maxTries; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                // getBytes uses the platform default charset, so the digest depends on that
                // encoding.
                byte[] bytes = value.getBytes();
                digest.update(bytes);

                Locale locale = Locale.US;
                String format = Strings.StringDecoder.decodeString("");
                byte[] hashBytes = digest.digest();
                // Signum 1 reads the digest as a non-negative number, so a leading byte with its
                // high bit set does not make the value negative before formatting.
                BigInteger number = new BigInteger(1, hashBytes);
                return String.format(locale, format, number);
            } catch (NoSuchAlgorithmException e) {
                continue;
            } catch (ArithmeticException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dp value is multiplied by the density and the
     * result is truncated rather than rounded. Example: 3dp at density 2.625 gives 7.875, which is
     * returned as 7.
     */
    public static final int dpToPx(DisplayMetrics metrics, int dp) {
        return (int) TypedValue.applyDimension(1, dp, metrics);
    }

    public static final int dpToPixels(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return AdUtils.dpToPx(metrics, dp);
    }

    /**
     * From API 31 the check looks for either of two decoded markers in the build fingerprint; on
     * older releases it checks for a prefix on the device name.
     */
    public static final boolean isEmulator() {
        if (Build.VERSION.SDK_INT >= 31) {
            String fingerprint = Build.FINGERPRINT;
            if (!fingerprint.contains(Strings.StringDecoder.decodeString("")) && !fingerprint.contains(Strings.StringDecoder.decodeString(""))) {
                return false;
            }
            return true;
        }
        String device = Build.DEVICE;
        return device.startsWith(Strings.StringDecoder.decodeString(""));
    }

    // Returns the screen height in dp when the requested orientation matches the current one, else the width.
    public static int getScreenDimensionDp(Context context, int adOrientation) {
        if (context == null) {
            return -1;
        }

        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        Resources resources = appContext.getResources();
        if (resources == null) {
            return -1;
        }

        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return -1;
        }

        Configuration config = resources.getConfiguration();
        if (config == null) {
            return -1;
        }

        int orientation = config.orientation;
        // An orientation of 0 means the current one, which always selects the height branch.
        // Example: a portrait 1080x2340 screen at density 2.625 gives round(891.4)=891 when
        // portrait is requested and round(411.4)=411 when landscape is requested.
        int effectiveAdOrientation = adOrientation == 0 ? orientation : adOrientation;

        if (effectiveAdOrientation == orientation) {
            return Math.round(((float) dm.heightPixels) / ((float) dm.density));
        }

        return Math.round(dm.widthPixels / dm.density);
    }

    /**
     * True only when the availability check reports code 0.
     */
    public static final boolean isPlayServicesAvailable(Context context, int gmsVersion) {
        return AdIdHolder.PlayServicesAvailability.INSTANCE.checkAvailability(context, gmsVersion) == 0;
    }

    /**
     * Rounds to the nearest dp, unlike dpToPx, which truncates.
     */
    public static final int toDp(DisplayMetrics dm, int pixels) {
        return Math.round(pixels / dm.density);
    }
}
