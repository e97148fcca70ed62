/*
 * Abstract holder for an ad error's message and domain, either of which may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public abstract class AdErrorInfo {

    @Nullable
    public abstract String getMessage();

    @Nullable
    public abstract String getDomain();
}
