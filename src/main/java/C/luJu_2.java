package C;

/**
 * Hidden-string helper. Decodes nothing: hands back the string it is given.
 */
public final class luJu_2 {
    private luJu_2() {
    }

    public static String xQ(String s) {
        return s;
    }
}
