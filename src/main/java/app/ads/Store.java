/*
 * Fills a caller-supplied map with device and app signals: OS release and SDK level, the package
 * name, the version from ReporterConfig, entries derived from booleans, and a joined list of
 * device ids. The package name and version are captured once at construction, while the settings
 * flags are read again on every putSignals call.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;
import java.util.Map;

public final class Store {
    public final Context context;
    public final String packageName;
    public final String version;

    public Store(Context context, ReporterConfig reporterConfig) {
        this.context = context;
        packageName = context.getPackageName();

        version = reporterConfig.version;
    }

    /**
     * Entries already in outputMap under the same keys are replaced by these puts.
     */
    public final void putSignals(Map outputMap) {
        outputMap.put(Codec.Strings.decode(""), Codec.Strings.decode(""));
        outputMap.put(Codec.Strings.decode(""), Codec.Strings.decode(""));
        outputMap.put(Codec.Strings.decode(""), Build.VERSION.RELEASE);
        outputMap.put(Codec.Strings.decode(""), Build.VERSION.SDK);
        zzt.zzp();
        outputMap.put(Codec.Strings.decode(""), zzs.zzp());
        outputMap.put(Codec.Strings.decode(""), packageName);
        zzt.zzp();
        // Stores the second string when zzs.zzA(context) is true and the first when it is false;
        // the optional zzs.zzx entry at the end uses the same rule.
        String str = true != zzs.zzA(context) ? Codec.Strings.decode("") : Codec.Strings.decode("");
        outputMap.put(Codec.Strings.decode(""), str);
        List<String> ids = AdSettingsKt.getTestDeviceIds();
        // With appendStoredIds on, stored ids are appended to the list from getTestDeviceIds, so
        // the joined value lists test ids first.
        if (((Boolean) zzba.zzc().getValue(AdSettingsKt.appendStoredIds)).booleanValue()) {
            ids.addAll(zzt.zzo().getStore().getSnapshot().ids);
        }
        String join = TextUtils.join(Codec.Strings.decode(""), ids);
        outputMap.put(Codec.Strings.decode(""), join);
        String str2 = version;
        outputMap.put(Codec.Strings.decode(""), str2);
        // This entry is written only while reportDeviceFlag is on; otherwise this call adds
        // nothing under that key.
        if (((Boolean) zzba.zzc().getValue(AdSettingsKt.reportDeviceFlag)).booleanValue()) {
            zzt.zzp();
            String str3 = true != zzs.zzx(context) ? Codec.Strings.decode("") : Codec.Strings.decode("");
            outputMap.put(Codec.Strings.decode(""), str3);
        }
    }
}
