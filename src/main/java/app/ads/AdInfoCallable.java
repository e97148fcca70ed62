/*
 * Builds an AdEvent once a pending Bundle is ready. call() blocks first on the bundle future and
 * then on a string future from the configuration's signals provider. It copies device,
 * application, package, signal and version fields from the configuration and adds two booleans: a
 * flag check and clock availability. The constructor only stores the two references.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class AdInfoCallable implements Callable {
    public final AdRequestInfo config;
    public final ExecutableFuture bundleFuture;

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        AdRequestInfo config = this.config;
        Future bundleFuture = this.bundleFuture;
        Objects.requireNonNull(config);
        Object creator = AdEvent.CREATOR;
        // Blocks until the bundle task finishes; a failure inside that task surfaces here as
        // ExecutionException.
        Bundle bundle = (Bundle) bundleFuture.get();
        DeviceInfo deviceInfo = config.ids;
        ApplicationInfo applicationInfo = config.applicationInfo;
        String packageName = config.packageName;
        List list = config.signals;
        PackageInfo packageInfo = config.packageInfo;
        // A second blocking wait, on the future the signals provider returns; its result is cast
        // to String.
        String webViewUserAgent = (String) ((ExecutableFuture) config.signalsProvider.zzb()).get();
        String versionName = config.versionName;
        AdFlag flag = AdsConstants.SIGNAL_FLAG;
        // True only when the configured flag reads true and config.utils.zzP() also returns true;
        // zzP() is not called when the flag is false.
        boolean flagEnabled = ((Boolean) zzba.zzc().get(flag)).booleanValue() && config.utils.zzP();

        boolean clockAvailable = config.clock.isAvailable();

        return new AdEvent(bundle, deviceInfo, applicationInfo, packageName, list, packageInfo, webViewUserAgent, versionName, null, null, flagEnabled, clockAvailable);
    }

    public AdInfoCallable(AdRequestInfo config, ExecutableFuture bundleFuture) {
        this.config = config;
        this.bundleFuture = bundleFuture;
    }
}
