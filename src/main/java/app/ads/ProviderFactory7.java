/*
 * One ParamsSupplier class whose get builds one of five different objects, chosen by the type
 * given at construction. The two suppliers are read differently for each type. Type 0 looks up the
 * PackageInfo for a package, types 1 and 3 wrap a listener with the shared background executor,
 * type 2 joins a created component with JSON settings, and any other value builds a
 * SignalConfigHolder. The suppliers must have the types the chosen case casts them to, or get
 * throws ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.wrappers.PackageHelperProvider;

import com.google.android.gms.ads.internal.util.zzg;

import org.json.JSONObject;

public final class ProviderFactory7 implements ParamsSupplier {
    public final int type;
    public final ValueSupplier7 contextSupplier;
    public final ValueSupplier7 secondSupplier;

    public ProviderFactory7(ValueSupplier7 contextSupplier, ValueSupplier7 secondSupplier, int type) {
        this.type = type;
        this.contextSupplier = contextSupplier;
        this.secondSupplier = secondSupplier;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                Context context = (Context) contextSupplier.get();
                ApplicationInfo applicationInfo = ((ApplicationInfoProvider) secondSupplier).get();
                PackageInfo packageInfo = null;
                try {
                    // Flags 0 asks for no extra package data; a package that is not found gives
                    // null instead of an exception.
                    packageInfo = PackageHelperProvider.get(context).getPackageInfo(applicationInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException unused) {
                }
                return packageInfo;
            case 1:
                com.google.android.gms.internal.ads.xtKLh_2 listener = (com.google.android.gms.internal.ads.xtKLh_2) contextSupplier.get();
                // The executor comes from a static field and goes through NullChecks.checkNotNull
                // before it is wrapped with the listener.
                BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                NullChecks.checkNotNull(backgroundExecutor);
                return new ListenerWrapper(listener, backgroundExecutor);
            case 2:
                com.google.android.gms.internal.ads.jb_2 component = ((ComponentProvider) contextSupplier).create();
                // The settings JSON is read straight from the provider's settings.value field, not
                // through a get call.
                JSONObject jSONObject = (JSONObject) ((JsonSettingsProvider) secondSupplier).settings.value;
                NullChecks.checkNotNull(jSONObject);
                return new ParsedConfig(component, jSONObject);
            case 3:
                AdEventListener adEventListener = (AdEventListener) contextSupplier.get();
                BackgroundExecutor backgroundExecutor2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                NullChecks.checkNotNull(backgroundExecutor2);
                return new ListenerWrapper(adEventListener, backgroundExecutor2);
            // Covers type 4 and every other value; for example, type 7 also builds a
            // SignalConfigHolder.
            default:
                SignalConfig signalConfig = ((SignalConfigProvider) contextSupplier).get();
                zzg util = ((UtilStateProvider) secondSupplier).get();
                return new SignalConfigHolder(signalConfig, util);
        }
    }
}
