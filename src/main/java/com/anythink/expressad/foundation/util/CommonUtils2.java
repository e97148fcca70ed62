/*
 * Static helpers for display metrics and dp/px conversion, network and permission checks, WebView
 * mode selection, URL query-parameter tests, number parsing and formatting, and a reflective
 * lookup whose outcome is appended to a URL as a digit. Most methods catch exceptions and return a
 * neutral value (0, -1, false, "" or null), so callers cannot tell a failure from a real result.
 * The reflective path starts in decodeChars, which assembles class and method names from
 * IntentLauncher.nameChars and StorageUtil.suffixChars. resolveByReflection invokes those names,
 * and isResolvable and appendQueryKey build on it. The synchronized methods share the class lock,
 * and nextId reads and bumps the shared static counter.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

public final class CommonUtils2 extends ResourceDimenUtils {
    public static final String NAME = StringDecoder.decodeString("");
    public static List<String> cachedList;

  /**
   * True for null or zero length only; unlike StringUtils2.isBlank, a whitespace-only string
   * counts as non-empty here.
   */
  public static <T extends String> boolean isNullOrEmpty(T pattern) {
    return (null == pattern || pattern.length() == 0);
  }

  /**
   * Reports only whether an active network entry exists; a missing service or any exception yields
   * false.
   */
  public static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager cm = 
          (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(""));
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      return (activeNetwork != null);
    }catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Falls back to 2.5 when context is null, the reported density is 0, or the lookup throws; a
   * device reporting 3.0 returns 3.0.
   */
  public static float getDensity(Context context) {
    float density = 2.5f;
    try {
      if (context != null) {
        float denis = context.getResources().getDisplayMetrics().density;
        if (denis != 0) {
          density = denis;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return density;
  }

  // reads a resource id from a field of a reflectively created class
  public static int getDimensionByReflection(Context context) {
    int dimensionPixelSize;
    try {
      Class<?> clazz = Class.forName(StringDecoder.decodeString(""));
      Object instance = clazz.newInstance();
      // The field value is read from a fresh instance and parsed as a decimal resource id; a
      // missing class or field, or a non-numeric value, lands in the catch and gives 0.
      int resourceId =
          Integer.parseInt(clazz.getField(StringDecoder.decodeString("")).get(instance).toString());
      dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
    } catch (Exception e) {
      e.printStackTrace();
      dimensionPixelSize = 0;
    }
    return dimensionPixelSize;
  }

  /**
   * Uses the same 2.5 fallback as getDensity and rounds by adding 0.5 then truncating, e.g. 452 px
   * at 3.0 gives 150.67 + 0.5 = 151.17, so 151, while 451 px gives 150.
   */
  public static int pxToDp(Context context, float px) {
    float density = 2.5f;
    try {
      if (context != null) {
        float denis = context.getResources().getDisplayMetrics().density;
        if (denis != 0) {
          density = denis;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (int) ((px / density) + 0.5f);
  }

  /**
   * Has no density fallback, unlike pxToDp: a null context or null resources return 0. At density
   * 2.625, 10 dp gives 26.25 + 0.5, which truncates to 26.
   */
  public static int dpToPx(Context context, float dp) {
    if (context == null) {
      return 0;
    }
    final Resources resources = context.getResources();
    if (resources == null) {
      return 0;
    }
    final float scale = resources.getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Reads size through getRealMetrics2, which falls back to resource metrics on failure, whereas
   * getRealHeight reads the resource metrics directly.
   */
  public static int getScreenHeight(Context context) {
    int screenHeight = 0;
    if (context != null) {
      try {
        // getRealMetrics2 returns null only for a null context, which is already excluded here.
        DisplayMetrics dm = getRealMetrics2(context);
        screenHeight = dm.heightPixels;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return screenHeight;
  }

  public static int getRealHeight(Context context) {
    int screenHeight = 0;
    if (context != null) {
      try {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return screenHeight;
  }

  public static int getScreenWidth(Context context) {
    int screenWidth = 0;
    if (context != null) {
      try {
        DisplayMetrics dm = getRealMetrics2(context);
        screenWidth = dm.widthPixels;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return screenWidth;
  }

  public static int getRealWidth(Context context) {
    int screenWidth = 0;
    if (context != null) {
      try {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return screenWidth;
  }

  private static <T extends String> boolean hasText(T str) {
    return (str != null && str.length() > 0 );
  }

  /**
   * Makes two identifier lookups from decoded names: the first only gates, and the second supplies
   * the dimension. The result is 0 for a null context, when the first lookup finds nothing, or on
   * any exception.
   */
  public static int getIdentifierDimension(Context context) {
    if (context == null) {
      return 0;
    }
    int dimension = 0;
    try {
      int resourceId = 0;
      int rid = context.getResources().getIdentifier(StringDecoder.decodeString(""),
          StringDecoder.decodeString(""),
          StringDecoder.decodeString(""));
      // getIdentifier returns 0 when no resource matches, so this checks that the first resource
      // exists.
      if (rid != resourceId) {
        int resourceId1 =
            context.getResources().getIdentifier(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        return context.getResources().getDimensionPixelSize(resourceId1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dimension;
  }

  /**
   * On API 26 and above it asks WebView for its current provider package; below that it asks
   * PackageManager for a decoded package name with flags 1. It returns 5 when versionName equals a
   * decoded constant, otherwise the mode from settings; any exception gives 0.
   */
  public static int getWebViewVersion(Context context) {
    if (context == null) {
      return 0;
    }
    int webViewVersion = 0;
    try {
      final PackageInfo packageInfo;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        packageInfo = WebView.getCurrentWebViewPackage();
      } else {
        PackageManager pm = context.getPackageManager();
        packageInfo = pm.getPackageInfo(StringDecoder.decodeString(""), 1);
      }
      SettingManager.getInstance();
      AppInfo2.getInstance().getAppId();
      AdCacheConfig adCacheSettings = SettingManager.getSettings();
      // When no settings are stored, defaults are created so getWebViewMode is never called on
      // null.
      if (adCacheSettings == null) {
        SettingManager.getInstance();
        adCacheSettings = SettingManager.createDefaultSettings();
      }
      if (packageInfo != null) {
        if (!TextUtils.isEmpty(packageInfo.versionName)) {
          if(packageInfo.versionName.equals(StringDecoder.decodeString(""))){
            return 5;
          }
        }
      }
      return adCacheSettings.getWebViewMode();
    } catch (Exception e) {
    }
    return webViewVersion;
  }

  /**
   * Fills the metrics from the default display's real size. On any Throwable, such as a missing
   * service, it falls back to resource metrics. It returns null only for a null context.
   */
  private static DisplayMetrics getRealMetrics2(Context context) {
    if (context == null) {
      return null;
    }
    DisplayMetrics dm = new DisplayMetrics();
    try {
      WindowManager windowManager = (WindowManager) context.getSystemService(
          StringDecoder.decodeString(""));
      windowManager.getDefaultDisplay().getRealMetrics(dm);
    } catch (Throwable e) {
      e.printStackTrace();
      dm = context.getResources().getDisplayMetrics();
    }
    return dm;
  }

  /**
   * Returns "" for blank input or on failure; the charset name is decoded at runtime, and an
   * unsupported name throws into the catch.
   */
  public static String urlEncode(String originalUrl) {
    try {
      if (StringUtils2.isNotBlank(originalUrl)) {
        return URLEncoder.encode(originalUrl, StringDecoder.decodeString(""));
      }
    } catch (Throwable e) {
      e.getMessage();
    }
    return "";
  }

  /**
   * Reads one decoded parameter, or a second one when the first is empty, and tests it for
   * evenness. A parse failure leaves -1, and Java gives -1 % 2 == -1, so non-numbers count as odd:
   * "4" gives true, "-4" gives true, "3" gives false. A non-empty value for a third decoded
   * parameter forces true regardless.
   */
  public static boolean isEvenQueryParam(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean isEven = false;
    try {
      Uri uri = Uri.parse(url);
      if (uri != null) {
        String value = uri.getQueryParameter(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(value)) {
          value = uri.getQueryParameter(StringDecoder.decodeString(""));
        }
        if (!TextUtils.isEmpty(value)) {
          int iValue = -1;
          try {
            iValue = Integer.parseInt(value);
          } catch (Exception e) {
          }
          if (iValue % 2 == 0) {
            isEven = true;
          }
        }
        String flagValue = uri.getQueryParameter(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(flagValue)) {
          isEven = true;
        }
      }
    } catch (Exception e) {
      e.getMessage();
      return false;
    } catch (Throwable e) {
    }
    return isEven;
  }

  /**
   * True only when the decoded parameter equals a decoded constant exactly (case-sensitive); a
   * missing parameter or a parse error gives false.
   */
  public static boolean isQueryValueMatching(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean matches = false;
    try {
      Uri uri = Uri.parse(url);
      if (uri != null) {
        String value = uri.getQueryParameter(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(value)) {
          if (value.equals(StringDecoder.decodeString(""))) {
            matches = true;
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return matches;
  }

  /**
   * Same shape as isQueryValueMatching, with its own decoded parameter name and expected value.
   */
  public static boolean isQueryFlagMatching(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean matches = false;
    try {
      Uri clickUri = Uri.parse(url);
      if (clickUri != null) {
        String value = clickUri.getQueryParameter(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(value)) {
          if (value.equals(StringDecoder.decodeString(""))) {
            matches = true;
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return matches;
  }

  /**
   * Uses the same two-name fallback as isEvenQueryParam. It returns -1 for an empty url, an absent
   * or empty value, or a non-numeric one, so a literal "-1" cannot be told apart from absence.
   */
  public static int getIntQueryParam(String url) {
    if (TextUtils.isEmpty(url)) {
      return -1;
    }
    try {
      Uri uri = Uri.parse(url);
      if (uri != null) {
        String value = uri.getQueryParameter(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(value)) {
          value = uri.getQueryParameter(StringDecoder.decodeString(""));
        }
        if (!TextUtils.isEmpty(value)) {
          int iValue = -1;
          try {
            iValue = Integer.parseInt(value);
          } catch (Exception e) {
          }
          return iValue;
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return -1;
  }

  /**
   * True when the decoded parameter is present and non-empty.
   */
  private static boolean hasQueryParam(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    boolean hasParams = false;
    try {
      Uri uri = Uri.parse(url);
      if (uri != null) {
        String value = uri.getQueryParameter(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(value)) {
          hasParams = true;
        }
      }
    } catch (Exception e) {
      e.getMessage();
    } catch (Throwable e) {
    }
    return hasParams;
  }

  /**
   * Post-increment on the shared counter: the first call returns 1, then 2, and so on; after
   * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
   */
  public static int nextId() {
    return counter++;
  }

  /**
   * 0 is PackageManager.PERMISSION_GRANTED; any exception, such as a null context, yields false.
   */
  public static boolean hasPermission(String permission, Context context) {
    boolean has = false;
    try {
      PackageManager localPackageManager = context.getPackageManager();
      has = localPackageManager.checkPermission(permission, context.getPackageName())
          == 0;
    } catch (Exception e) {
    }
    return has;
  }

  /**
   * Null or empty input gives 0 silently; unparseable input gives 0 after printing the stack
   * trace. "1e3" parses to 1000.0.
   */
  public static double parseDouble(String doubleStr) {
    double data = 0d;
    try {
      if (!TextUtils.isEmpty(doubleStr)) {
        data = Double.parseDouble(doubleStr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }

  /**
   * Formats with a decoded pattern and US symbols, so the decimal separator is '.' and parseDouble
   * can read the text back; how much precision survives depends on the pattern. A null value makes
   * format throw, which gives 0.
   */
  public static double formatDouble(Double value) {
    try {
      DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
      DecimalFormat df = new DecimalFormat(StringDecoder.decodeString(""), symbols);
      String str = df.format(value);
      if (StringUtils2.isNotBlank(str)) {
        return Double.parseDouble(str);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Valid only when the state is exactly 1; a null campaign or an exception gives false.
   */
  public static boolean isCampaignValid(Campaign2 mCampaign) {
    if (mCampaign != null) {
      try {
        int state = mCampaign.getState();
        return state == 1;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public static boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  /**
   * && binds tighter than ||: codes 101–198 or exactly 2 map to 1, 201–298 or exactly 4 map to 2,
   * 501–598 map to 5, and anything else maps to -1. The bounds are exclusive, so 100, 199, 200 and
   * 599 all give -1, as does 404.
   */
  public static int getTypeCode(int code) {
    if (code > 100 && code < 199 || code == 2) {
      return 1;
    } else if (code > 200 && code < 299 || code == 4) {
      return 2;
    } else if (code > 500 && code < 599) {
      return 5;
    } else {
      return -1;
    }
  }

  /**
   * Only String sources are parsed; an Integer object, a non-numeric string or null returns 0.
   */
  public static int parseInt(Object source) {
    int ret = 0;
    try {
      if (source != null) {
        if (source instanceof String) {
          ret = Integer.parseInt((String) source);
        }
      }
    } catch (Throwable e) {
      e.getMessage();
    }
    return ret;
  }

  private static boolean isEmptyList(List list) {
    return list == null || list.isEmpty();
  }

  private static boolean isNotEmptyList(List list) {
    return (null != list && !list.isEmpty());
  }

  private static <T> boolean isEmptyArray(T[] array) {
    return (null == array || array.length == 0);
  }

  private static <T> boolean isNotEmptyArray(T[] array) {
    return (null != array && array.length != 0);
  }

  // builds a class and method name from the char tables and invokes them reflectively
  private static Object resolveByReflection(String preferenceKey, Context context) {
    try {
      // Resolves the second class and method and invokes that method on context, then invokes the
      // first method on the result with the key and the flag value 8192. Any Throwable returns
      // null, so null means either not found or failed.
      Object obj =
          Class.forName(String.valueOf(decodeChars(SEL_CLASS_ONE))).getMethod(String.valueOf(decodeChars(SEL_METHOD_ONE)),
              String.class, int.class).invoke(
              Class.forName(String.valueOf(decodeChars(SEL_CLASS_TWO))).getMethod(String.valueOf(decodeChars(SEL_METHOD_TWO)))
                  .invoke(
                      context), preferenceKey, 8192);
      return obj;
    } catch (Throwable e) {

    }
    return null;
  }

  /**
   * Holds the class lock shared with buildQueryKey and appendQueryKey. False for a null context or
   * an empty key, or when the reflective call yields null.
   */
  public static synchronized boolean isResolvable(Context context, String preferenceKey) {
    try {
      if (context != null && !TextUtils.isEmpty(preferenceKey)) {
        Object object = resolveByReflection(preferenceKey, context);

        return object != null;
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * The builder starts with one of two decoded prefixes, chosen by whether the url has any query
   * parameter names, or a third prefix when parsing throws (e.g. for a null url). It then appends
   * 1 when the reflective lookup returns non-null and 2 when it returns null.
   */
  private static synchronized String buildQueryKey(String url, Context context, String key) {
    StringBuilder builder;
    try {
      Set<String> set = Uri.parse(url).getQueryParameterNames();
      builder = new StringBuilder(set != null && set.size() > 0 ?
          StringDecoder.decodeString("") :
          StringDecoder.decodeString(""));
    } catch (Exception e) {
      builder = new StringBuilder(StringDecoder.decodeString(""));
    }
    try {
      Object object = resolveByReflection(key, context);
      boolean isHaveKey = object != null;
      if (isHaveKey) {
        builder.append(1);
      } else {
        builder.append(2);
      }
    } catch (Exception e) {
      builder.append(0);
    }
    return builder.toString();
  }

  public static synchronized String appendQueryKey(Context context, String key, String url) {
    // A null url makes this constructor throw NullPointerException outside the try, so the
    // exception reaches the caller; any failure after that leaves the url unchanged.
    StringBuilder builder = new StringBuilder(url);
    try {
      builder.append(buildQueryKey(url, context, key));
    } catch (Exception e) {
    }
    return builder.toString();
  }

  /**
   * Selector values accepted by decodeChars; each picks which name is assembled.
   */
  private static final int SEL_CLASS_ONE = 0, SEL_CLASS_TWO = 1, SEL_METHOD_ONE = 2, SEL_METHOD_TWO = 3;
  private static char[] EMPTY_CHARS = {};
  /**
   * DOT_X_CHARS[DOT_INDEX] is '.', the separator placed between name segments.
   */
  private static char[] DOT_X_CHARS = {'.', 'X'};
  private static int DOT_INDEX = 0;
  /**
   * Slice boundaries into IntentLauncher.nameChars: [0,7), [7,14), [14,16), [16,19) and [19,26).
   */
  private static int OFFSET_A = 7;
  private static int OFFSET_B = 14;
  private static int OFFSET_C = 19;
  private static int OFFSET_D = 16;
  private static int OFFSET_E = 26;
  private static int counter = 1;

  /**
   * Class one is [0,7).[7,14).[14,16). followed by suffixChars, class two is [0,7).[7,14).[19,26),
   * method one is [16,19), and method two is [16,19) followed by suffixChars. Callers pass only
   * these four selectors.
   */
  private static final char[] decodeChars(int field) {
    StringBuilder sbClass;
    switch (field) {
      case SEL_CLASS_ONE:
        sbClass = new StringBuilder();
        sbClass.append(String.valueOf(Arrays.copyOf(IntentLauncher.nameChars, OFFSET_A)));
        sbClass.append(DOT_X_CHARS[DOT_INDEX]);
        sbClass.append(String.valueOf(Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_A,OFFSET_B)));
        sbClass.append(DOT_X_CHARS[DOT_INDEX]);
        sbClass.append(String.valueOf(
                Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_B,OFFSET_D)));
        sbClass.append(DOT_X_CHARS[DOT_INDEX]);
        sbClass.append(String.valueOf(StorageUtil.suffixChars));
        break;
      case SEL_CLASS_TWO:
        sbClass = new StringBuilder();
        sbClass.append(String.valueOf(Arrays.copyOf(IntentLauncher.nameChars,OFFSET_A)));
        sbClass.append(DOT_X_CHARS[DOT_INDEX]);
        sbClass.append(String.valueOf(Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_A,OFFSET_B)));
        sbClass.append(DOT_X_CHARS[DOT_INDEX]);
        sbClass.append(String.valueOf(
                Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_C,OFFSET_E)));
        break;
      case SEL_METHOD_ONE:
        sbClass = new StringBuilder();
        sbClass.append(String.valueOf(Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_D,OFFSET_C)));
        sbClass.append(String.valueOf(EMPTY_CHARS));
        break;
      case SEL_METHOD_TWO:
        sbClass = new StringBuilder();
        sbClass.append(String.valueOf(Arrays.copyOfRange(IntentLauncher.nameChars, OFFSET_D,OFFSET_C)));
        sbClass.append(String.valueOf(StorageUtil.suffixChars));
        break;
      default:
        sbClass = null;
    }
    return sbClass.toString().toCharArray();
  }

  /**
   * A null view is ignored; the flags replace the view's previous system UI visibility rather than
   * adding to it.
   */
  public static void hideSystemUi(View rootView) {
    if (null == rootView) {
      return;
    }
    try {
      // immersive sticky, fullscreen and hidden navigation
      rootView.setSystemUiVisibility(4102);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null for a null or empty array, otherwise a list that may itself be empty. optString
   * turns each entry into text and blank entries are dropped: ["a"," ",1] gives [a, 1].
   */
  public static List<String> toStringList(JSONArray jsonArray) {
    List<String> strlst = null;
    try {
      if (null != jsonArray && jsonArray.length() > 0) {
        strlst = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
          Object val = jsonArray.optString(i);
          if (StringUtils2.isNotBlank((String) val)) {
            strlst.add((String) val);
          }
        }
      }
    } catch (Throwable e) {
      e.getMessage();
    }
    return strlst;
  }
}
