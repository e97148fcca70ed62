/*
 * Writes a tag and two on/off flags into a request Bundle as ints, plus an optional Wi-Fi entry
 * gated by a setting.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

public final class FlagsBundleFiller implements BundleConsumer {
    public final String tag;
    public final boolean enabled;
    public final boolean forced;
    public final boolean skipWifi;

    @Override
    public final void accept(Object obj) {
        var bundle = (Bundle) obj;
        // An empty tag is skipped; a null tag would throw on isEmpty().
        if (!this.tag.isEmpty()) {
            bundle.putString(Strings.decodeString(""), this.tag);
        }
        bundle.putInt(Strings.decodeString(""), this.enabled ? 1 : 0);
        bundle.putInt(Strings.decodeString(""), this.forced ? 1 : 0);
        BooleanConfigKey skipWifiKey = AdSettingsKt.SKIP_WIFI;
        // The Wi-Fi entry is inverted, so skipWifi true writes 0. It is written only if SKIP_WIFI
        // is on and at least one flag is set; with enabled and forced both false, nothing is
        // written.
        if ((Boolean) zzba.zzc().e0nA(skipWifiKey) && (this.enabled || this.forced)) {
            bundle.putInt(Strings.decodeString(""), !this.skipWifi ? 1 : 0);
        }
    }

    public FlagsBundleFiller(String tag, boolean enabled, boolean forced, boolean skipWifi) {
        this.tag = tag;
        this.enabled = enabled;
        this.forced = forced;
        this.skipWifi = skipWifi;
    }
}
