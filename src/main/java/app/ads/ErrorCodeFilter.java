/*
 * Stateless filter shared through INSTANCE, accepting only the codes 0, 1, 2 and 1000.
 */
package app.ads;

public final class ErrorCodeFilter implements IntFilter {
    public static final ErrorCodeFilter INSTANCE = new ErrorCodeFilter();

    @Override
    public final boolean accepts(int code) {
        return code == 0 || code == 1 || code == 2 || code == 1000;
    }
}
