/*
 * Writes exactly one string into a Bundle: secondValue when SECOND_VALUE_FLAG is true, otherwise
 * firstValue, each under its own decoded key.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import app.measurement.StringDecoder;

public final class StringBundleWriter implements BundleConsumer {
    public final String firstValue;
    public final String secondValue;

    public StringBundleWriter(String str, String str2) {
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        // A null Boolean from the flag source would throw NullPointerException on unboxing.
        if ((Boolean) zzba.zzc().e0nA(AdsConstants.SECOND_VALUE_FLAG)) {
            bundle.putString(StringDecoder.decodeString(""), this.secondValue);
        } else {
            bundle.putString(StringDecoder.decodeString(""), this.firstValue);
        }
    }
}
