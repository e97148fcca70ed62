/*
 * Callback that passes a stored int code to an IntEventReceiver when a result arrives; the other
 * stored value is either a String or a holder object.
 */
package app.ads;

public final class IntCallbackAdapter implements ResultCallback4 {
    public final int code;
    public final Object value;

    public IntCallbackAdapter(int code, String str) {
        this.code = code;
        this.value = str;
    }

    public IntCallbackAdapter(com.google.android.gms.internal.ads.Qp_2 holder, int code) {
        this.value = holder;
        this.code = code;
    }

    @Override
    public final void onResult(Object obj) {
        var holder = this.value instanceof com.google.android.gms.internal.ads.Qp_2 ? (com.google.android.gms.internal.ads.Qp_2) this.value : null;
        int i = this.code;
        // The result argument must be an IntEventReceiver, and the code is passed to it unchanged.
        var receiver = (IntEventReceiver) obj;
        int flagValue = com.google.android.gms.internal.ads.fJ_2.wk9oi;
        var info = holder != null ? holder.e0nA : null;
        receiver.receive(i);
    }
}
