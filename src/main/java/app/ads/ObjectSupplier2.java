/*
 * Supplies one of three objects, chosen by the kind fixed at construction: the test device list
 * for 1, a new Size3 for 0, and a shared BackgroundExecutor for any other value.
 */
package app.ads;

public final class ObjectSupplier2 implements ParamsSupplier {

    public final int kind;

    public ObjectSupplier2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                return AdsConstants.getTestDeviceList();
            case 0:
                return new Size3(13, 14, 1004);
            default:
                // Every kind other than 0 or 1, negatives included, returns this same executor
                // after it has been passed to bND2Bs.EG0Bxd.
                BackgroundExecutor executorService = com.google.android.gms.internal.ads.rdQ_2.oz;
                bND2Bs.EG0Bxd(executorService);
                return executorService;
        }
    }
}
