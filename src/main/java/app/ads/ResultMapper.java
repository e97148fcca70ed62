/*
 * Stateless Transformer that unwraps a ResultHolder and passes its value to
 * ResultConverter.convert.
 */
package app.ads;

public final class ResultMapper implements Transformer {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final Object apply(Object obj) {
        // Input that is not a ResultHolder throws ClassCastException.
        return ResultConverter.convert(((ResultHolder) obj).value);
    }
}
