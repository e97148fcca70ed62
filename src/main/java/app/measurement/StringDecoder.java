package app.measurement;

/**
 * The app's hidden strings pass through here. Each call hands back what it is given:
 * nothing is decoded.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeInAppString(String s) {
        return s;
    }

    public static String encryptString(String s) {
        return s;
    }
}
