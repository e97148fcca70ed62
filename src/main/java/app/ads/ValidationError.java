/*
 * Holds three values and turns them into an IllegalArgumentException whose message starts with a
 * fixed prefix.
 */
package app.ads;

public final class ValidationError {

    public final Object first;
    public final Object second;
    public final Object third;

    public ValidationError(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Only builds the exception, so the caller must throw it. The third value is appended last
     * with StringBuilder.append, so a null third value prints as "null".
     */
    public final IllegalArgumentException toException() {
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decoder.decodeString(""));
        TextAppendUtil.INSTANCE.appendObject(sb, this.first, "");
        TextAppendUtil.INSTANCE.appendObject(sb, this.second, "");
        TextAppendUtil.INSTANCE.appendObject(sb, this.first, "");
        sb.append(this.third);
        return new IllegalArgumentException(sb.toString());
    }
}
