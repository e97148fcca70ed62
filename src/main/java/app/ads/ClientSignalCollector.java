/*
 * Two shared instances act as both a value supplier and a callback: get returns the zzb value from
 * F_2.F.zza(), and invoke calls zzd on its argument.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbh;

import common.FlagDefaults;
import app.measurement.FlagValue;
import common.ValueSupplier;

public final class ClientSignalCollector 
                implements Callback, ValueSupplier {

    public static final ClientSignalCollector PRIMARY = new ClientSignalCollector();
    public static final ClientSignalCollector SECONDARY = new ClientSignalCollector();

    @Override
    public Object get() {
        // Reading the default flag loads its holder before the value is fetched.
        FlagValue flag = FlagDefaults.current;
        return com.google.android.gms.internal.measurement.F_2.F.zza().zzb();
    }

    /**
     * Throws ClassCastException if the argument is not a zzbh.
     */
    @Override
    public void invoke(Object object) throws RemoteException {
        ((zzbh) object).zzd();
    }
}
