/*
 * Casts the error to Exception and logs it, then returns what zuehF_2.ZM7k gives for null. Input
 * of any other type throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;

public final class ExceptionLoggingFunction implements AsyncFunction {
    @Override
    public final PooledObject mapError(Object obj) {
        Exception exception = (Exception) obj;
        zze.zzb(Codec.Strings.decode(""), exception);
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
    }
}
