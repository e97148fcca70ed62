/*
 * Delivers an error held in a zze object to the target passed to accept; kind chooses whether the
 * target receives the zza value or the whole object. Any throwable from the target is rethrown
 * unchanged through sneakyThrow.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class ReflectiveCallback implements Consumer, Callback {
    public final int kind;
    public final zze requestConfig;

    @Override
    public final void accept(Object result) {
        try {
            // Kind 1 expects a CallbackListener and passes requestConfig.zza; every other kind
            // expects an AdServiceApi and passes requestConfig itself. A target of the wrong type
            // throws ClassCastException, which is rethrown as well.
            switch (this.kind) {
                case 1:
                    ((CallbackListener) result).notifyErrorCode(this.requestConfig.zza);
                    return;
                default:
                    ((AdServiceApi) result).notifyError(this.requestConfig);
                    return;
            }
        } catch (Throwable thrown) {
            // The generic cast in sneakyThrow lets checked exceptions leave accept, which declares
            // none; the throw statement itself is never reached.
            throw sneakyThrow(thrown);
        }
    }
    public ReflectiveCallback(zze requestConfig, int kind) {
        this.kind = kind;
        this.requestConfig = requestConfig;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
