/*
 * Abstract value type pairing a non-null string key with a non-null value.
 */
package app.attributes;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class AttributePair {
    @Nonnull
    public abstract String getKey();

    @Nonnull
    public abstract String getValue();
}
