package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

public final class ErrorReporter implements ResultCallback3 {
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
}
