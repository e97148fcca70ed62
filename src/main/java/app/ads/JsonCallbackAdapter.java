/*
 * Turns JSON listener callbacks into completion of a SettableFuture. Success sets the object as
 * the future's value, and failure sets a zzblu exception.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzblu;

import org.json.JSONObject;

public final class JsonCallbackAdapter implements JsonListener {
    public final SettableFuture future;

    public JsonCallbackAdapter(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    @Override // app.ads.JsonListener
    public final void onFailure(@Nullable String str) {
        try {
            // A null message yields the no-argument exception; otherwise the message is passed on.
            if (str == null) {
                this.future.setException(new zzblu());
            } else {
                this.future.setException(new zzblu(str));
            }
        } catch (IllegalStateException unused) {
        }
    }

    @Override // app.ads.JsonListener
    public final void onSuccess(JSONObject jSONObject) {
        // An IllegalStateException from the future is discarded here and in onFailure, so neither
        // callback throws it.
        try {
            this.future.setValue(jSONObject);
        } catch (IllegalStateException unused) {
        }
    }
}
