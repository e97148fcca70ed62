/*
 * Callback that casts the result to a ProtoWriter and writes the stored key and value pair with
 * the stored mode.
 */
package app.ads;

public final class PairWriter implements ResultCallback4 {
    public final int mode;
    public final KeyValue key;
    public final KeyValue value;

    public PairWriter(int mode, final KeyValue key, final KeyValue value) {
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onResult(Object obj) {
        int mode = this.mode;
        KeyValue key = this.key;
        KeyValue value = this.value;
        ProtoWriter writer = (ProtoWriter) obj;
        int flag = com.google.android.gms.internal.ads.fJ_2.wk9oi;
        // An argument that is not a ProtoWriter fails with ClassCastException at the cast above,
        // before anything is written.
        writer.write(key, value, mode);
    }
}
