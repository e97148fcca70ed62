package text;

/** String checks the app's pages share. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    // The install source is empty for a user who came from no campaign: the default channel.
    public static boolean isDefaultChannel(String src) {
        return isEmpty(src);
    }

    // The first of the values that is not empty, else the last one
    public static String fallback(String... values) {
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return values[values.length - 1];
    }
}
