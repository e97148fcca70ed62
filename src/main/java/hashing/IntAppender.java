package hashing;

public final class IntAppender {
    // One step of a generated hashCode: adds the string's hash, then multiplies for the next field.
    public static int appendHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int append(String value, int hash, int multiplier) {
        return appendHash(value, hash, multiplier);
    }
}
