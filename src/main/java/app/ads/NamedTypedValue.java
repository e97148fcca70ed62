/*
 * Holds a name and reports the same fixed type code for every instance.
 */
package app.ads;

public final class NamedTypedValue implements DisplayCutoutInfo {
    public final String name;

    public NamedTypedValue(String name) {
        this.name = name;
    }

    @Override
    public final int getTypeCode() {
        return 1852994675;
    }
}
