/*
 * Abstract holder that pairs an Android context with an optional delegate supplier, which may be
 * null.
 */
package app.analytics2;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class ContextHolder {
    @Nullable
    public abstract Supplier getDelegate();

    public abstract Context getContext();
}
