/*
 * Describes a typed flag with a name and a default value and resolves its current value from the
 * FlagSource held in SharedState. Without a source it asks the initializer, if one is set, to set
 * one up, and returns the default for this call. The kind chosen by the factory methods decides
 * which typed getter is used.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public class FlagValue {
    public final String name;
    public final Object value;
    public final int kind;

    public final Object resolve() {
        FlagSource source = (FlagSource) SharedState.cachedSession.get();
        if (source == null) {
            AtomicReference atomicReference = SharedState.cachedAccount;
            if (((FlagSourceInitializer) atomicReference.get()) != null) {
                ((FlagSourceInitializer) atomicReference.get()).initialize();
            }
            return this.value;
        }
        // kind is 1-based: 1 boolean, 2 long, 3 double, anything else string; longFlag("n", 5) has
        // kind 2 and calls getLong with 5L as the default. value must match kind or the cast
        // fails.
        switch (this.kind - 1) {
            case 0:
                return source.getBoolean(this.name, (Boolean) this.value);
            case 1:
                return source.getLong(this.name, (Long) this.value);
            case 2:
                return source.getDouble(this.name, (Double) this.value);
            default:
                return source.getString(this.name, (String) this.value);
        }
    }

    public FlagValue(String name, Object value, int kind) {
        this.name = name;
        this.value = value;
        this.kind = kind;
    }

    public static FlagValue booleanFlag(String name, boolean value) {
        return new FlagValue(name, Boolean.valueOf(value), 1);
    }

    public static FlagValue stringFlag(String name, String value) {
        return new FlagValue(name, value, 4);
    }

    public static FlagValue doubleFlag(String name, double value) {
        return new FlagValue(name, Double.valueOf(value), 3);
    }

    public static FlagValue longFlag(String name, long value) {
        return new FlagValue(name, Long.valueOf(value), 2);
    }
}
