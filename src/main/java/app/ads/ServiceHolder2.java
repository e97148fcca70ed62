/*
 * Two interchangeable singletons: getValue returns a value read through siE_2.F, and invoke calls
 * zzj on a zzbh argument, passing RemoteException up.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbh;

public final class ServiceHolder2 implements Callback, Strings.ValueSupplier {
  public static final ServiceHolder2 CURRENT = new ServiceHolder2();
  public static final ServiceHolder2 LEGACY = new ServiceHolder2();

  @Override
  public Object getValue() {
    Strings.FlagValue registry = Strings.SettingsRegistry.settingsRegistry;
    return com.google.android.gms.internal.measurement.siE_2.F.zza().zzb();
  }

  @Override
  public void invoke(Object obj) throws RemoteException {
    ((zzbh) obj).zzj();
  }
}
