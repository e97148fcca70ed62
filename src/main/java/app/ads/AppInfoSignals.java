/*
 * Signal provider with identifier 29 that writes the app's package name into a Bundle, together
 * with its version code and version name when package info is present. zzb hands this object to a
 * helper that returns an ExecutableFuture. The Bundle itself is filled through addToBundle.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class AppInfoSignals implements SignalProvider, BundleConsumer {

    public final ApplicationInfo appInfo;
    @Nullable
    public final PackageInfo packageInfo;

    public AppInfoSignals(ApplicationInfo appInfo, @Nullable PackageInfo packageInfo) {
        this.appInfo = appInfo;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void addToBundle(final Object params) {
        Bundle target = (Bundle) params;
        String pkgName = appInfo.packageName;
        // Boxed so that a missing package info leaves it null and the version code key is omitted,
        // rather than written as 0.
        Integer versionCode = null;
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }

        String propPkg = Strings.StringDecoder.decodeString("pug=");
        target.putString(propPkg, pkgName);

        if (versionCode != null) {
            String propCode = Strings.StringDecoder.decodeString("rN0=");
            target.putInt(propCode, versionCode);
        }

        String versionName = null;
        PackageInfo pInfo = packageInfo;
        if (pInfo != null) {
            versionName = pInfo.versionName;
        }
        // The version name can be null even when package info exists, so it gets its own check.
        if (versionName != null) {
            String propVersion = Strings.StringDecoder.decodeString("rOjc");
            target.putString(propVersion, versionName);
        }
    }

    @Override
    public final int zza() {
        return 29;
    }

    @Override
    public final ExecutableFuture zzb() {
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(this);
    }
}
