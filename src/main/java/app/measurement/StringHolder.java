/*
 * Immutable holder for a single String value, which may be null.
 */
package app.measurement;

public final class StringHolder {
    public final String value;

    public StringHolder(String str) {
        this.value = str;
    }
}
