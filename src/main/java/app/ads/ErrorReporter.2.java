package app.ads;

import com.google.android.gms.internal.ads.zzhj;
import com.google.android.gms.internal.ads.zzjn;

public final class ErrorReporter implements AdLifecycle {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    @Override
    public final void onResult(Object obj) {
        ((ErrorListener) obj).onError(zzhj.xQ(new zzjn(1), 1003));
    }
}
