package app.measurement;

public final class AppIdSupplier implements ValueSupplier {
    public static final AppIdSupplier INSTANCE = new AppIdSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure Flags is loaded.
        FlagSource flagSource = Flags.source;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzq();
    }
}
