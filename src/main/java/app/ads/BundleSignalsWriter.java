/*
 * Writes configuration signals into a Bundle. At top level it puts the version name, a fixed true
 * flag, an SDK version setting and three ints. It then adds a child bundle of boolean flags, which
 * holds a further child of fixed strings. Values come partly from constructor fields and partly
 * from settings read on each call, so two calls can write different setting values.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import app.measurement.StringDecoder;

public final class BundleSignalsWriter implements BundleConsumer {
    public final boolean debugEnabled;
    public final boolean previewEnabled;
    public final String versionName;
    public final boolean flagEnabled;
    public final int width;
    public final int height;
    public final int depth;

    public BundleSignalsWriter(boolean z, boolean z2, String str, boolean z3, int i, int i2, int i3) {
        this.debugEnabled = z;
        this.previewEnabled = z2;
        this.versionName = str;
        this.flagEnabled = z3;
        this.width = i;
        this.height = i2;
        this.depth = i3;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putString(StringDecoder.decodeString(""), this.versionName);
        bundle.putBoolean(StringDecoder.decodeString(""), true);
        // Read from settings on each call, not at construction.
        String str = (String) zzba.zzc().e0nA(AdSettingsKt.SDK_VERSION_KEY);
        bundle.putString(StringDecoder.decodeString(""), str);
        bundle.putInt(StringDecoder.decodeString(""), this.width);
        bundle.putInt(StringDecoder.decodeString(""), this.height);
        bundle.putInt(StringDecoder.decodeString(""), this.depth);
        // The extra string entry is written only while this boolean setting is on.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.BOOL_FLAG_KEY)).booleanValue()) {
            bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        Bundle signals = BundleUtils.childBundle(bundle, StringDecoder.decodeString(""));
        // The no-cache flag is resolved on every call.
        boolean noCache = ((Boolean) ConfigFlags2.flagNoCache.resolve()).booleanValue();
        String key = StringDecoder.decodeString("");
        signals.putBoolean(key, noCache);
        String key2 = StringDecoder.decodeString("");
        boolean z = this.debugEnabled;
        signals.putBoolean(key2, z);
        signals.putBoolean(StringDecoder.decodeString(""), this.previewEnabled);
        signals.putBoolean(StringDecoder.decodeString(""), this.flagEnabled);
        // The signals bundle is stored in the outer bundle before its nested child is filled and
        // added below.
        bundle.putBundle(StringDecoder.decodeString(""), signals);
        Bundle nested = BundleUtils.childBundle(signals, StringDecoder.decodeString(""));
        nested.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        nested.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        nested.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        signals.putBundle(StringDecoder.decodeString(""), nested);
    }
}
