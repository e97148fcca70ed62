/*
 * Returns holder.value as it stands at each get() call, rather than a value captured once; the
 * result may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class FieldValueProvider implements ValueSupplier
{
    public final FieldHolder holder;

    public FieldValueProvider(FieldHolder holder)
    {
        this.holder = holder;
    }

    @Nullable
    @Override
    public final Object get()
    {
        return this.holder.value;
    }
}
