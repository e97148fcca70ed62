/*
 * Stateless transform that casts its input to YHBGR_2, passes it to zuehF_2.ZM7k and returns the
 * result as an immutable one-element list.
 */
package app.ads;

import com.google.android.gms.internal.ads.YHBGR_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.Collections;

public final class SingletonListWrapper implements Transformer {
    public static final SingletonListWrapper INSTANCE = new SingletonListWrapper();

    @Override
    public final Object apply(Object obj) {
        YHBGR_2 value = (YHBGR_2) obj;
        return Collections.singletonList(zuehF_2.ZM7k(value));
    }
}
