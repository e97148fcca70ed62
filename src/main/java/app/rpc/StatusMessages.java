/*
 * Builds user-facing text for numeric status codes. getErrorMessage and getStatusMessage switch on
 * the code. Each string comes either from this app's own resources or, looked up by name, from the
 * Play services package through loadResourceString. getStatusMessage fills in the app name from
 * getAppName, and formatLocalized gives it a local fallback, so it never returns null.
 * loadResourceString keeps a shared cache of strings for one locale and holds the cache's monitor
 * for the whole lookup, so concurrent callers run one at a time.
 */
package app.rpc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apiutil.VersionSource;
import app.hiddenapi.FormLoader;
import app.locale.ConfigurationLocales;
import app.locale.LocaleListWrapper;
import app.measurement.StringTable;
import app.wrappers.PackageHelper;

import java.util.Locale;

import javax.annotation.concurrent.GuardedBy;

public final class StatusMessages {
    /**
     * Maps a resource name to the text found for it in the Play services package. Only lookups
     * that produced non-empty text are stored, and loadResourceString reads and writes it only
     * while holding this map's monitor.
     */
    @GuardedBy(value="sCache")
    public static final ArrayMapLib.ArrayMapBase<String, String> messageCache = new ArrayMapLib.ArrayMapBase<>();
    @GuardedBy(value="sCache")
    @Nullable
    public static Locale currentLocale = null;

    /**
     * Codes 1, 2 and 3 read this app's own resources. Codes 5, 7, 17 and 20 look a string up by
     * name in the Play services package. Every other code returns null, including 4, 6, 8 to 16,
     * 18, 19 and any code not listed.
     */
    @Nullable
    public static String getErrorMessage(Context context, int n) {
        Resources resources = context.getResources();
        switch (n) {
            case 20: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                // This can also be null when the Play services package or the named string can't
                // be found, so callers must handle null for every code.
                return StatusMessages.loadResourceString(context, StringTable.StringDecoder.decodeString(""));
            }
            case 17: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return StatusMessages.loadResourceString(context, StringTable.StringDecoder.decodeString(""));
            }
            case 16: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
            case 18: {
                return null;
            }
            case 11: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
            case 10: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
            case 9: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
            case 8: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
            case 7: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return StatusMessages.loadResourceString(context, StringTable.StringDecoder.decodeString(""));
            }
            case 5: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return StatusMessages.loadResourceString(context, StringTable.StringDecoder.decodeString(""));
            }
            case 4: 
            case 6: {
                return null;
            }
            case 3: {
                // A local resource lookup that doesn't need the Play services package to be
                // installed.
                return resources.getString(2131951908);
            }
            case 2: {
                return resources.getString(2131951918);
            }
            case 1: {
                return resources.getString(2131951911);
            }
            default: {
                StringTable.StringDecoder.decodeString("");
                StringTable.StringDecoder.decodeString("");
                return null;
            }
        }
    }

    /**
     * Looks up the format by name in the Play services package. If that fails, it uses the same
     * local format that getStatusMessage uses by default. It then formats the string with string2
     * as its only argument, using the configuration's primary locale. For example, if the package
     * is missing, code 5 gives the default message with the app name.
     */
    public static String formatLocalized(Context context, String string, String string2) {
        Resources resources = context.getResources();
        String format = StatusMessages.loadResourceString(context, string);
        if (format == null) {
            format = resources.getString(2131951914);
        }
        return String.format(resources.getConfiguration().locale, format, string2);
    }

    /**
     * Every branch ends in a resource string or in formatLocalized, which has a local fallback, so
     * the result is never null. The app name is looked up once up front, even though the
     * restricted-device branch of code 2 doesn't use it.
     */
    @NonNull
    public static String getStatusMessage(Context context, int n) {
        Resources resources = context.getResources();
        String string = StatusMessages.getAppName(context);
        switch (n) {
            default: {
                return resources.getString(2131951914, string);
            }
            case 20: {
                // Codes 20, 17, 16, 7 and 5 take their format by name from the Play services
                // package.
                return StatusMessages.formatLocalized(context, StringTable.StringDecoder.decodeString(""), string);
            }
            case 18: {
                return resources.getString(2131951919, string);
            }
            case 17: {
                return StatusMessages.formatLocalized(context, StringTable.StringDecoder.decodeString(""), string);
            }
            case 16: {
                return StatusMessages.formatLocalized(context, StringTable.StringDecoder.decodeString(""), string);
            }
            case 9: {
                return resources.getString(2131951915, string);
            }
            case 7: {
                return StatusMessages.formatLocalized(context, StringTable.StringDecoder.decodeString(""), string);
            }
            case 5: {
                return StatusMessages.formatLocalized(context, StringTable.StringDecoder.decodeString(""), string);
            }
            case 3: {
                return resources.getString(2131951907, string);
            }
            case 2: {
                // On devices that FormLoader reports as restricted, code 2 uses a different string
                // that takes no app name.
                if (FormLoader.isRestrictedDevice(context)) {
                    return resources.getString(2131951920);
                }
                return resources.getString(2131951917, string);
            }
            case 1: {
                return resources.getString(2131951910, string);
            }
        }
    }

    /**
     * Prefers the label the package manager gives for this package. If that lookup throws
     * NameNotFoundException or NullPointerException, it falls back to ApplicationInfo.name. If
     * that is null or empty, it falls back to the package name itself.
     */
    public static String getAppName(Context context) {
        String string = context.getPackageName();
        try {
            return PackageHelper.from(context).getApplicationLabel(string).toString();
        }
        catch (PackageManager.NameNotFoundException | NullPointerException exception) {
            String name = context.getApplicationInfo().name;
            if (TextUtils.isEmpty(name)) {
                return string;
            }
            return name;
        }
    }

    @Nullable
    public static String loadResourceString(Context context, String string) {
        ArrayMapLib.ArrayMapBase<String, String> arrayMapBase = messageCache;
        synchronized (arrayMapBase) {
            Configuration configuration = context.getResources().getConfiguration();
            // Only the first locale counts. On API 24 and later it comes from the configuration's
            // locale list, and on earlier versions from the single configuration.locale.
            Locale locale = (Build.VERSION.SDK_INT >= 24
                    ? LocaleListWrapper.wrap(ConfigurationLocales.getLocales(configuration))
                    : LocaleListWrapper.of(configuration.locale)).get(0);
            // Cached strings belong to one locale; start over when it changes.
            if (!locale.equals(currentLocale)) {
                arrayMapBase.clear();
                currentLocale = locale;
            }
            // A cache hit for the current locale needs no package lookup.
            String cached = arrayMapBase.getOrDefault(string, null);
            if (cached != null) {
                return cached;
            }
            int versionCode = VersionSource.PlayServicesVersion.versionCode;
            Resources resources = null;
            // Reads resources from the package named by
            // VersionSource.PlayServicesPackageState.packageName, not from this app.
            try {
                resources = context.getPackageManager().getResourcesForApplication(VersionSource.PlayServicesPackageState.packageName);
            }
            catch (PackageManager.NameNotFoundException exception) {
                // Package missing; handled by the null check below.
            }
            if (resources == null) {
                return null;
            }
            // getIdentifier returns 0 when no resource of that name exists.
            int n = resources.getIdentifier(string, StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
            if (n == 0) {
                StringTable.StringDecoder.decodeString("");
                String message = StringTable.StringDecoder.decodeString("");
                if (string.length() != 0) {
                    message.concat(string);
                }
                return null;
            }
            String string2 = resources.getString(n);
            // An empty string counts as missing. Neither kind of miss is cached, so the next call
            // for the same name repeats the package and identifier lookups.
            if (TextUtils.isEmpty(string2)) {
                StringTable.StringDecoder.decodeString("");
                String message = StringTable.StringDecoder.decodeString("");
                if (string.length() != 0) {
                    message.concat(string);
                }
                return null;
            }
            // The string is stored under its name for the current locale, and a later locale
            // change clears it.
            messageCache.put(string, string2);
            return string2;
        }
    }
}
