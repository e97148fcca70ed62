package app.measurement;

public final class VersionSupplier implements ValueSupplier {
    public static final VersionSupplier INSTANCE = new VersionSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure Flags is loaded.
        FlagSource flagSource = Flags.source;
        return Integer.valueOf((int)com.google.android.gms.internal.measurement.QZu_2.F.zza().zzf());
    }
}
