package app.ads;

public final class TypedValue2 {

    /**
     * Wraps the given value and kind into a typed value.
     */
    public TypedValue2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public final Object value;

    public final int kind;

}
