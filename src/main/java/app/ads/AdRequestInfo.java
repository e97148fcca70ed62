/*
 * Holds the inputs of an ad request and chains two asynchronous steps over them. collectBundle has
 * the bundle provider fill a new empty Bundle and wraps that future in a task chain tagged zzfcu.F
 * on the requester. buildSignalsFuture starts from that chain, then starts a task tagged zzfcu.qZ
 * over both the bundle future and the signals provider's future, and runs AdRequestCallable with
 * this object and the same bundle future.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.List;

public final class AdRequestInfo {
    public final AdRequester executor;
    public final DeviceInfo ids;
    public final List signals;
    /**
     * May be null, as the annotation allows, so readers must check it before use.
     */
    @Nullable
    public final PackageInfo packageInfo;
    public final String versionName;
    public final String packageName;
    public final ApplicationInfo applicationInfo;
    public final MapSupplier signalsProvider;
    public final zzg utils;
    public final SignalCollector4 bundleProvider;
    public final AdConfigHolder clock;
    
    public final PendingFuture collectBundle() {
        AdRequester requester = this.executor;
        zzfcu signalType = zzfcu.F;
        // A fresh Bundle is made on each call, so two calls never write into the same bundle.
        PendingFuture bundleFuture = this.bundleProvider.collect(new Bundle());
        return TaskChain.of(bundleFuture, signalType, requester).build();
    }

    public final PendingFuture buildSignalsFuture() {
        PendingFuture bundleFuture = this.collectBundle();
        // The value from signalsProvider.get() is cast to PendingFuture, so that supplier must
        // yield a future here or the call throws ClassCastException.
        return this.executor.startTask(zzfcu.qZ, bundleFuture, (PendingFuture) this.signalsProvider
        .get())
        .callWith(new AdRequestCallable(this, bundleFuture)).build();
    }

public AdRequestInfo(
        AdRequester executor,
        DeviceInfo ids,
        ApplicationInfo applicationInfo,
        String packageName,
        List signals,
        @Nullable PackageInfo packageInfo, 
        MapSupplier signalsProvider,
         zzg utils, String versionName,
        SignalCollector4 bundleProvider,
        AdConfigHolder clock) {
    this.executor = executor;
    this.ids = ids;
    this.applicationInfo = applicationInfo;
    this.packageName = packageName;
    this.signals = signals;
    this.packageInfo = packageInfo;
    this.signalsProvider = signalsProvider;
    this.utils = utils;
    this.versionName = versionName;
    this.bundleProvider = bundleProvider;
    this.clock = clock;
}
}
