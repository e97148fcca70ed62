/*
 * Runs a one-time start step guarded by lock: the first call to zzb_3 sets started and passes two
 * pairs of objects to oz, and later calls return at once.
 */
package app.ads;

public final class DeferredInitializer extends com.google.android.gms.internal.ads.EG0Bxd_2 {
    public final Object lock = new Object();
    public final r2tkP source;
    public boolean started;

    public DeferredInitializer(r2tkP source) {
        super(0);
        this.source = source;
    }

    @Override
    public final void zzb_3() {
        synchronized (this.lock) {
            // The flag is tested and set inside the lock, so two concurrent callers cannot both
            // run the setup.
            if (this.started) {
                return;
            }
            this.started = true;
            oz(new CodecSupport(this), new Joiner());
            oz(new IndexedRunnable(this, 4), new MultiTypeHandler(this, 1));
        }
    }
}
