package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import com.google.android.gms.internal.ads.zzhj;
import com.google.android.gms.internal.ads.zzjn;
public final class ErrorReporter implements ResultCallback3, AdLifecycle {
    public final String tag;

    @Override
    public final void onError(Throwable th) {
        zzt.zzo().b(th, this.tag);
    }

    @Override
    public final void onSuccess(@Nullable Object obj) {
    }

    public ErrorReporter(String str, int i) {
        if (i != 1) {
            this.tag = C.Strings.decodeString("");
            return;
        }
        this.tag = str;
    }

    // From ErrorReporter.2.java
    public static final ErrorReporter INSTANCE = new ErrorReporter(null, 1);

    @Override
    public final void onResult(Object obj) {
        ((ErrorListener) obj).onError(zzhj.xQ(new zzjn(1), 1003));
    }
}
