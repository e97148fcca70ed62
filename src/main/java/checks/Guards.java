package checks;

/**
 * Hidden strings pass through here. Each call hands back what it is given: nothing is decoded.
 */
public final class Guards {
    private Guards() {
    }

    public static String check(String s) {
        return s;
    }
}
