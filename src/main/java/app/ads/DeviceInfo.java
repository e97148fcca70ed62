/*
 * Collects a snapshot of device signals (audio, telephony and connectivity, battery, build,
 * locale, resolved intent handlers, package versions and display metrics) into public fields.
 * There are two constructors. One reads everything live from the Context and its PackageManager.
 * The other reads only audio, telephony, battery and build values live and copies the rest from a
 * ViewConfig. Both call AdSettingsKt.initialize before the read helpers, whose flag lookups go
 * through zzba.zzc(). snapshot() packs the final fields, both network types and the display values
 * into a new ViewConfig.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.Strings;
import app.wrappers.PackageHelper;

import java.util.Locale;

public final class DeviceInfo {
    /**
     * Assigned only in the constructors, either copied from a ViewConfig or resolved from the
     * PackageManager and the default Locale.
     */
    public final boolean hasBrowserPackage, hasSecondBrowserPackage, isEmulator, isNetworkAvailable, isWebViewAvailable;
    public final String country, language, browserVersion, gmsVersion;
    /**
     * Unlike the final fields, these are rewritten whenever one of the public read helpers is
     * called again.
     */
    public String buildFingerprint, deviceModel;
    public boolean metered, charging, musicActive, speakerphoneOn, isLowRam;
    /**
     * After readTelephonyState, networkType is -2 and networkState -1 when the zzs.zzw check
     * fails; networkType is -1 when no active network exists. networkState holds a DetailedState
     * ordinal, so its number depends on that enum's declaration order.
     */
    public int screenWidth, screenHeight, ringerMode, ringVolume, musicVolume, audioMode, phoneType, networkType, networkState, phoneNetworkType;
    /**
     * -1.0 when no sticky battery intent is returned.
     */
    public double batteryLevel;
    public float density;
    public String networkOperator;

        /**
         * Audio, telephony, battery and build values are still read from the device; every final
         * field is copied from the ViewConfig members shown, e.g. gravity becomes screenWidth and
         * paddingPx becomes screenHeight.
         */
        public DeviceInfo(Context context, ViewConfig viewConfig) {
            AdSettingsKt.initialize(context);

            readAudioState(context);
            readTelephonyState(context);
            readBatteryState(context);

            buildFingerprint = Build.FINGERPRINT;
            deviceModel = Build.DEVICE;
            isLowRam = BrowserChecker.isDefaultBrowser(context);

            hasBrowserPackage = viewConfig.isEnabled;
            hasSecondBrowserPackage = viewConfig.isVisible;
            country = viewConfig.country;
            isEmulator = viewConfig.isSelected;
            isNetworkAvailable = viewConfig.isFocusable;
            isWebViewAvailable = viewConfig.isClickable;
            language = viewConfig.iconName;
            browserVersion = viewConfig.tooltipText;
            gmsVersion = viewConfig.styleName;
            density = viewConfig.alpha;
            screenWidth = viewConfig.gravity;
            screenHeight = viewConfig.paddingPx;
        }

    /**
     * The argument order must match the ViewConfig constructor. networkType and phoneNetworkType
     * come from the most recent readTelephonyState call, not from a ViewConfig.
     */
    public final ViewConfig snapshot() {
        return new ViewConfig(hasBrowserPackage, hasSecondBrowserPackage, country, isEmulator, isNetworkAvailable, isWebViewAvailable, language, browserVersion, gmsVersion, networkType,
            phoneNetworkType, density, screenWidth, screenHeight);
    }

        public DeviceInfo(Context context) {
            PackageManager packageManager = context.getPackageManager();
            AdSettingsKt.initialize(context);
            readAudioState(context);
            readTelephonyState(context);
            readBatteryState(context);
            Locale locale = Locale.getDefault();
            // Each flag is true when some activity resolves the decoded URL through findActivity,
            // so a null result means no handler.
            hasBrowserPackage = findActivity(packageManager, Strings.decode("")) != null;
            hasSecondBrowserPackage = findActivity(packageManager, Strings.decode("")) != null;
            country = locale.getCountry();
            zzt.zzp();
            zzay.zzb();
            isEmulator = AdUtils.isEmulator();

            this.isNetworkAvailable = ContextHolder.DeviceFeatures.isNetworkAvailable(context);
            this.isWebViewAvailable = ContextHolder.DeviceFeatures.isWebViewAvailable(context);

            language = locale.getLanguage();
            // browserVersion is versionCode, a separator and the package name of the resolving
            // activity, e.g. version 120 gives "120", the separator, then the package. It stays
            // null if nothing resolves, activityInfo is null, the package info is null or the
            // package is not found.
            ResolveInfo findBrowser = findActivity(packageManager, Strings.decode(""));
            String str = null;
            if (findBrowser != null) {
                ActivityInfo activityInfo = findBrowser.activityInfo;
                if (activityInfo != null) {
                    try {
                        PackageInfo packageInfo = PackageHelper.of(context).getPackageInfo(activityInfo.packageName, 0);
                        if (packageInfo != null) {
                            str = packageInfo.versionCode + Strings.decode("") + activityInfo.packageName;
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
            }
            browserVersion = str;
            String versionStr = null;
            try {
                // Flag 128 is PackageManager.GET_META_DATA. Any exception is swallowed, leaving
                // gmsVersion null.
                PackageInfo playstorePackageInfo = PackageHelper.of(context).getPackageInfo(Strings.decode(""), 128);
                if (playstorePackageInfo != null) {
                    versionStr = playstorePackageInfo.versionCode + Strings.decode("") + playstorePackageInfo.packageName;
                }
            } catch (Exception unused2) {
            }
            gmsVersion = versionStr;
            Resources resources = context.getResources();
            // Every final field is assigned above, so these early returns compile. They leave
            // density, screenWidth and screenHeight at 0.
            if (resources == null) {
                return;
            }
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) {
                return;
            }
            density = displayMetrics.density;
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        /**
         * Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. Any Throwable, including one from
         * parsing the URL, is reported through zzt.zzo().reportException and turned into null.
         */
        @Nullable
        public static ResolveInfo findActivity(PackageManager packageManager, String testUrl) {
            try {
                return packageManager.resolveActivity(new Intent(Strings.decode(""), Uri.parse(testUrl)), 65536);
            } catch (Throwable th) {
                String str = Strings.decode("");
                zzt.zzo().reportException(th, str);
                return null;
            }
        }

    /**
     * Registering a null receiver only returns the current sticky intent; nothing stays
     * registered. The three-argument form, with Context.RECEIVER_NOT_EXPORTED (4), is used only
     * when the flag is on and the SDK is 33 or higher.
     */
    @SuppressLint("UnprotectedReceiver")
    public final void readBatteryState(Context context) {
        Intent intent;
        IntentFilter intentFilter = new IntentFilter(Strings.decode(""));
        AdFlag receiverFlag = AdSettingsKt.registerReceiverWithFlags;
        if (((Boolean) zzba.zzc().get(receiverFlag)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            intent = context.registerReceiver(null, intentFilter, 4);
        } else {
            intent = context.registerReceiver(null, intentFilter);
        }
        boolean z = true;
        if (intent != null) {
            int intExtra = intent.getIntExtra(Strings.decode(""), -1);
            // Float division of two int extras, e.g. 45 / 100 gives 0.45. If both extras are
            // missing, -1 / -1 gives 1.0. A zero denominator yields infinity or NaN rather than an
            // exception.
            batteryLevel = ((float) intent.getIntExtra(Strings.decode(""), -1)) / intent.getIntExtra(Strings.decode(""), -1);
            // charging is true only when the first extra equals 2 or 5.
            if (intExtra != 2 && intExtra != 5) {
                z = false;
            }
            charging = z;
            return;
        }
        batteryLevel = -1.0d;
        charging = false;
    }

    /**
     * Streams 3 and 2 are AudioManager.STREAM_MUSIC and STREAM_RING. If the manager is null or any
     * call throws, the fallbacks below overwrite whatever was partly read, with ringerMode 2 being
     * RINGER_MODE_NORMAL.
     */
    public final void readAudioState(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Strings.decode(""));
        if (audioManager != null) {
            try {
                audioMode = audioManager.getMode();
                musicActive = audioManager.isMusicActive();
                speakerphoneOn = audioManager.isSpeakerphoneOn();
                musicVolume = audioManager.getStreamVolume(3);
                ringerMode = audioManager.getRingerMode();
                ringVolume = audioManager.getStreamVolume(2);
                return;
            } catch (Throwable th) {
                String str = Strings.decode("");
                zzt.zzo().reportException(th, str);
            }
        }
        audioMode = -2;
        musicActive = false;
        speakerphoneOn = false;
        musicVolume = 0;
        ringerMode = 2;
        ringVolume = 0;
    }

    public final void readTelephonyState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Strings.decode(""));
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Strings.decode(""));
        networkOperator = telephonyManager.getNetworkOperator();

        // On R and later, phoneNetworkType is forced to 0 while the skip flag is on; otherwise
        // getNetworkType is queried.
        if (ContextHolder.SdkVersion.isAtLeastR()) {
            AdFlag skipFlag = AdSettingsKt.skipNetworkTypeQuery;
            if (((Boolean) zzba.zzc().get(skipFlag)).booleanValue()) {
                phoneNetworkType = 0;
            } else {
                phoneNetworkType = telephonyManager.getNetworkType();
            }
        } else {
            phoneNetworkType = telephonyManager.getNetworkType();
        }

        phoneType = telephonyManager.getPhoneType();
        // These defaults remain unless the zzs.zzw check below passes.
        networkType = -2;
        metered = false;
        networkState = -1;
        zzt.zzp();
        // Connectivity values are read only when zzs.zzw returns true for the decoded name.
        // metered is read even when there is no active network.
        if (zzs.zzw(context, Strings.decode(""))) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                networkType = activeNetworkInfo.getType();
                networkState = activeNetworkInfo.getDetailedState().ordinal();
            } else {
                networkType = -1;
            }
            metered = connectivityManager.isActiveNetworkMetered();
        }
    }
}
