/*
 * Callback that reports failures to the shared error sink under a tag and ignores successes.
 * onResult instead reports a fixed error with code 1003 to an ErrorListener. The tag is null for
 * INSTANCE, the given string when i is 1, and a fixed decoded string for any other i.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzhj;
import com.google.android.gms.internal.ads.zzjn;

public final class ErrorReporter implements ResultCallback3, AdLifecycle {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public final String tag;

    @Override
    public final void onError(Throwable th) {
        zzt.zzo().b(th, this.tag);
    }

    @Override
    public final void onSuccess(@Nullable Object obj) {
    }

    public ErrorReporter() {
        this.tag = null;
    }

    public ErrorReporter(String str, int i) {
        if (i != 1) {
            this.tag = C.Strings.decodeString("");
            return;
        }
        this.tag = str;
    }

    @Override
    public final void onResult(Object obj) {
        ((ErrorListener) obj).onError(zzhj.xQ(new zzjn(1), 1003));
    }
}
