/*
 * Supplier that builds a new wrapper object from its source on each zzb call. The kind, fixed at
 * construction, decides how the source is cast and which wrapper is built.
 */
package app.ads;

import java.util.Set;

public final class DelegatingSupplier implements ParamsSupplier {

    public final int kind;
    public final Object source;

    public DelegatingSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object zzb() {
        // Kinds 0, 4 and 5 read a single value from a ValueSupplier7. Kinds 1 to 3 wrap a set from
        // a SetProvider. Any other kind returns the frame field of a ModelFrameStorage directly.
        switch (kind) {
            case 0: {
                SourceComponent component = (SourceComponent) ((ValueSupplier7) this.source).zzb();
                return new ComponentWrapper(component);
            }
            case 1: {
                Set set = ((SetProvider) this.source).zzb();
                return new ListenerRegistry(set);
            }
            case 2: {
                Set set = ((SetProvider) this.source).zzb();
                return new ListenerDispatcher(set);
            }
            case 3: {
                Set set = ((SetProvider) this.source).zzb();
                return new ResponseHandle(set);
            }
            case 4: {
                DependencyHolder holder = (DependencyHolder) ((ValueSupplier7) this.source).zzb();
                return new DependencyWrapper(holder);
            }
            case 5: {
                UriTaskSource taskSource = (UriTaskSource) ((ValueSupplier7) this.source).zzb();
                return new OptionalUriTask(taskSource);
            }
            default: {
                return ((ModelFrameStorage) source).frame;
            }
        }
    }
}
