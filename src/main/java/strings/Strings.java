package strings;

/**
 * Hidden strings. Each call hands back what it is given: nothing is decoded.
 */
public final class Strings {
    private Strings() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
