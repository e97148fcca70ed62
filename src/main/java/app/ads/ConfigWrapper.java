/*
 * The source reference is fixed at construction and exposed as a public final field.
 */
package app.ads;

/**
 * Holds a {@link com.google.android.gms.internal.ads.kQe9N_2} instance.
 */
public final class ConfigWrapper
{
    public final com.google.android.gms.internal.ads.kQe9N_2 source;

    public ConfigWrapper(final com.google.android.gms.internal.ads.kQe9N_2 source)
    {
        this.source = source;
    }
}
