package app.measurement;

/**
 * Hidden strings of the app's helpers. Each call hands back what it is given: nothing is decoded.
 */
public final class Strings {
    private Strings() {
    }

    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
