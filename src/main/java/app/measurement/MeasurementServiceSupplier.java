package app.measurement;

public final class MeasurementServiceSupplier implements ValueSupplier {
    public static final MeasurementServiceSupplier INSTANCE = new MeasurementServiceSupplier();

    @Override
    public final Object get() {
        // reading the registry makes sure its flags are initialized
        FlagValue flag = SettingsRegistry.defaultFlag;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().rdQ();
    }
}
