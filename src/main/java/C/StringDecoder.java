package C;

/**
 * Hidden-string helper. Decodes nothing: each method hands back the string it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decodeString(String s) {
        return s;
    }
}
