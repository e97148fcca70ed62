/*
 * Immutable record of a named boolean value together with its timestamp.
 */
package app.measurement;

public final class TimestampedFlag {
    public final String name;
    public final boolean value;
    public final long timestamp;

    public TimestampedFlag(String name, boolean value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }
}
