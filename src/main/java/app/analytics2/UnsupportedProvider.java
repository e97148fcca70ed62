/*
 * ValueSource whose every method throws NullPointerException through throw null.
 */
package app.analytics2;

public final class UnsupportedProvider implements ValueSource {
    @Override
    public final Message2 getValue() {
        throw null;
    }

    @Override
    public final boolean isPresent() {
        throw null;
    }

    @Override
    public final int size() {
        throw null;
    }
}
