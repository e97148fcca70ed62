package strings;

/**
 * Hidden strings pass through here. Each call hands back what it is given: nothing is decoded.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(String s) {
        return s;
    }
}
