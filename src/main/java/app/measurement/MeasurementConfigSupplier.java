package app.measurement;

public final class MeasurementConfigSupplier implements ValueSupplier {
    public static final MeasurementConfigSupplier INSTANCE = new MeasurementConfigSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure its class is initialized.
        FlagStore flags = FlagStores.DEFAULT;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().r6S();
    }
}
