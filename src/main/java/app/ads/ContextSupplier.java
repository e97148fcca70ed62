/*
 * Produces a value on demand from an untyped source, with kind choosing how the source is cast.
 * Kind 0 reads a string for the writer's adId, and null fails the check. Every other kind returns
 * the registry's sessionHandlers.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class ContextSupplier implements ValueSupplier {

    public final int kind;
    public final Object source;

    // Supplies the value selected by kind from the source object.
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                SampleWriter sampleWriter = (SampleWriter) source;
                Objects.requireNonNull(sampleWriter);
                String value = zzt.zzp().zzc((Context) sampleWriter.clock, ((ReporterConfig) sampleWriter.config).adId);
                Preconditions.checkNotNull(value);
                return value;
            } default:
                return ((AdSessionRegistry) source).sessionHandlers;
        }
    }

    /**
     * Source comes before kind, and a source of the wrong type fails only when get casts it.
     */
    public ContextSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

}
