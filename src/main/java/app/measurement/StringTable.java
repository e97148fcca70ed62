package app.measurement;

/**
 * Hidden strings of the app's helpers. Each call hands back what it is given: nothing is decoded.
 */
public final class StringTable {
    private StringTable() {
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

    public static String beginDecodeBinary(String s) {
        return s;
    }

    public static final class StringDecoder {
        private StringDecoder() {
        }

        public static String decodeString(String s) {
            return s;
        }
    }
}
