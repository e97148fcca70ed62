/*
 * Gathers device and app-environment signals into a DeviceInfoBundleFiller. These are the locale
 * country and language, the preferred languages, emulator and trait checks, whether two view
 * intents resolve, version strings for two packages, and whether the default handler of a further
 * intent belongs to the package Assertions.getPackage reports. It also records free data-partition
 * space and a flag-gated check. collectInfoAsync hands this collector to a CollectorTask on the
 * task executor and returns the future. collectInfo runs synchronously, and a missing package only
 * leaves its version string null.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;

import androidx.annotation.Nullable;

import app.device.DeviceTraits;
import app.wrappers.PackageWrappers;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceInfoCollector2 implements SignalProvider {
    public final TaskExecutorService taskExecutor;
    public final Context context;

    public DeviceInfoCollector2(TaskExecutorService taskExecutor, Context context) {
        this.taskExecutor = taskExecutor;
        this.context = context;
    }

    @Override
    public final int getVersion() {
        return 38;
    }

    @Override
    public final ExecutableFuture collectInfoAsync() {
        // The collector itself goes to CollectorTask with 1, and the caller gets the result or
        // failure through the returned future.
        return taskExecutor.submitListenableCallable(new CollectorTask(this, 1));
    }

    @Nullable
    public static ResolveInfo resolveViewIntent(PackageManager packageManager, String value) {
        Intent intent = new Intent(Strings.StringDecoder.decodeString(""), Uri.parse(value));
        return packageManager.resolveActivity(intent, 65536);
    }

    public final DeviceInfoBundleFiller collectInfo() throws Exception {
        Context contextLocal = context;
        PackageManager packageManager = contextLocal.getPackageManager();

        String merchantKey = Strings.StringDecoder.decodeString("");
        Locale locale = Locale.getDefault();

        // Each of these two lookups only feeds a boolean at the end: a non-null ResolveInfo means
        // installed.
        ResolveInfo browserInfo = resolveViewIntent(packageManager, merchantKey);
        ResolveInfo shopperInfo = resolveViewIntent(packageManager, Strings.StringDecoder.decodeString(""));

        String locale_country = locale.getCountry();
        zzt.zzp();
        zzay.zzb();
        boolean isEmulator = AdUtils.isEmulator();
        boolean primaryTrait = DeviceTraits.hasPrimaryTrait(contextLocal);
        boolean secondaryTrait = DeviceTraits.hasSecondaryTrait(contextLocal);
        String language = locale.getLanguage();

        // LocaleList exists only from API 24, so older devices report an empty list. Newer ones
        // add every language in preference order and keep duplicates; for example, en-US, en-GB
        // and fr-FR give [en, en, fr].
        List<String> locales = new ArrayList<>();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            LocaleList defaultLocales = LocaleList.getDefault();
            for (int i = 0; i < defaultLocales.size(); i++) {
                String lang = defaultLocales.get(i).getLanguage();
                locales.add(lang);
            }
        }

        // The result takes the form versionCode + StringDecoder separator + handler package. It
        // stays null when no activity resolves, activityInfo is null, getPackageInfo returns null,
        // or the package is not found.
        String viewPackageVersionCode = null;
        ResolveInfo viewResolveInfo = resolveViewIntent(packageManager, Strings.StringDecoder.decodeString(""));

        if (viewResolveInfo != null) {
            ActivityInfo viewActivityInfo = viewResolveInfo.activityInfo;
            if (viewActivityInfo != null) {
                try {
                    PackageInfo viewPackageInfo = PackageWrappers.forContext(contextLocal).getPackageInfo(viewActivityInfo.packageName, 0);
                    if (viewPackageInfo != null) {
                        int versionCode = viewPackageInfo.versionCode;
                        String viewPackageName = viewActivityInfo.packageName;
                        String versionCodeStr = Strings.StringDecoder.decodeString("");
                        viewPackageVersionCode = new StringBuilder().append(versionCode).append(versionCodeStr).append(viewPackageName).toString();
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    viewPackageVersionCode = null;
                }
            }
        }

        String playVersionCode = null;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. The catch takes any Exception, so every
            // failure here leaves playVersionCode null and collection continues.
            PackageInfo playPackageInfo = PackageWrappers.forContext(contextLocal).getPackageInfo(Strings.StringDecoder.decodeString(""), 128);
            if (playPackageInfo != null) {
                int versionCode = playPackageInfo.versionCode;
                String packageName = playPackageInfo.packageName;
                String sep = Strings.StringDecoder.decodeString("");
                playVersionCode = new StringBuilder().append(versionCode).append(sep).append(packageName).toString();
            }
        } catch (Exception ignored) {
            playVersionCode = null;
        }

        String buildFingerprint = Build.FINGERPRINT;

        // shopperResolved is true only when two things hold. The default handler from
        // resolveActivity (flags 0) must appear by activity name among the MATCH_DEFAULT_ONLY
        // matches, and its package must equal Assertions.getPackage for this context. It stays
        // false if either lookup returns null or no name matches.
        boolean shopperResolved = false;
        String marketScheme = Strings.StringDecoder.decodeString("");
        String marketViewAction = Strings.StringDecoder.decodeString("");
        Uri marketUri = Uri.parse(marketScheme);
        Intent marketIntentPrimary = new Intent(marketViewAction, marketUri);

        ResolveInfo resolvePrimary = packageManager.resolveActivity(marketIntentPrimary, 0);
        List<ResolveInfo> queryResult = packageManager.queryIntentActivities(marketIntentPrimary, 65536);

        if (queryResult != null && resolvePrimary != null) {
            for (int i = 0; i < queryResult.size(); i++) {
                ResolveInfo other = queryResult.get(i);
                String resolveName = resolvePrimary.activityInfo.name;
                String otherName = other.activityInfo.name;
                if (resolveName.equals(otherName)) {
                    String resolvePackage = resolvePrimary.activityInfo.packageName;
                    String targetPackage = Assertions.getPackage(contextLocal);
                    shopperResolved = resolvePackage.equals(targetPackage);
                    // Stops at the first entry with a matching activity name, so later entries
                    // with the same name are not compared.
                    break;
                }
            }
        }

        zzt.zzp();
        File dataDir = Environment.getDataDirectory();
        String dataPath = dataDir.getAbsolutePath();
        StatFs statFs = new StatFs(dataPath);
        // Free space on the data partition in KiB. Integer division truncates, so 5,000,000 bytes
        // gives 4882.
        long availableBytes = statFs.getAvailableBytes() / 1024;

        AdFlag flag = AdsConstants.DEVICE_CHECK_ENABLED;
        // extraFlag becomes true only when DEVICE_CHECK_ENABLED reads true and zzs.zzx returns
        // true for the context. When the flag is off, zzx is never called.
        boolean flagValue = (Boolean) zzba.zzc().getFlag(flag);
        boolean extraFlag = false;
        if (flagValue) {
            zzt.zzp();
            if (zzs.zzx(contextLocal)) {
                extraFlag = true;
            }
        }

        boolean merchantInstalled = browserInfo != null;
        boolean shopperInstalled = shopperInfo != null;

        String deviceModel = Build.MODEL;

        // The constructor is positional, with several booleans and strings in a row, so swapping
        // two of the same type still compiles but mislabels the data.
        DeviceInfoBundleFiller bundle = new DeviceInfoBundleFiller(
            merchantInstalled,
            shopperInstalled,
            locale_country,
            isEmulator,
            primaryTrait,
            secondaryTrait,
            language,
            locales,
            viewPackageVersionCode,
            playVersionCode,
            shopperResolved,
            availableBytes,
            extraFlag
        );
        return bundle;
    }
}
