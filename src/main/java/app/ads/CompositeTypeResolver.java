/*
 * Combines class registries so that a type is resolved by the first registry that claims it.
 * getProvider and hasProvider walk the same entries in the same order, so when hasProvider returns
 * true, getProvider finds a provider instead of throwing.
 */
package app.ads;

import app.measurement.StringTable;

public final class CompositeTypeResolver implements ClassRegistry {
    public final ClassRegistry[] resolvers;

    public CompositeTypeResolver(ClassRegistry... resolvers) {
        this.resolvers = resolvers;
    }

    @Override
    public final TypeProvider getProvider(Class type) {
        ClassRegistry[] registries = this.resolvers;
        int index = 0;

        // Only indexes 0 and 1 are visited, so the array must hold at least two registries; with
        // [a, b], a wins when both claim a type.
        for(int limit = 2; index < limit; ++index) {
            ClassRegistry registry = registries[index];
            if (registry.hasProvider(type)) {
                return registry.getProvider(type);
            }
        }

        String name = type.getName();
        String message = StringTable.StringDecoder.decodeString("").concat(name);
        // When neither registry claims the type, the call ends in UnsupportedOperationException
        // naming the class.
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final boolean hasProvider(Class type) {
        ClassRegistry[] registries = this.resolvers;
        int index = 0;

        for(int limit = 2; index < limit; ++index) {
            if (registries[index].hasProvider(type)) {
                return true;
            }
        }

        return false;
    }
}
