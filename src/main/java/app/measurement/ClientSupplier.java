package app.measurement;

public final class ClientSupplier implements ValueSupplier {
    public static final ClientSupplier INSTANCE = new ClientSupplier();

    @Override
    public final Object get() {
        // reading the registry makes sure its flags are initialized
        FlagValue flag = SettingsRegistry.defaultFlag;
        return com.google.android.gms.internal.measurement.jb_2.F.zza().zze();
    }
}
