/*
 * Supplies a result object through getResult, which may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public interface ResultSupplier {

    @Nullable
    com.google.android.gms.internal.ads.jb_2 getResult();
}
