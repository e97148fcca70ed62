/*
 * Four fixed constants, each holding a string from decodeString, with toString returning that
 * string. There is no equals override, so instances compare by identity: a new EventType2 with the
 * same text is not equal to a constant.
 */
package app.ads;

public final class EventType2 {
    public static final EventType2 PRIMARY = new EventType2(Strings.Strings.decodeString(""));
    public static final EventType2 ALTERNATE = new EventType2(Strings.Strings.decodeString(""));
    public static final EventType2 SECONDARY = new EventType2(Strings.Strings.decodeString(""));
    public static final EventType2 TERTIARY = new EventType2(Strings.Strings.decodeString(""));
    public final String value;

    public EventType2(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
