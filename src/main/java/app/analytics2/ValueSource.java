package app.analytics2;

/**
 * Source that gives a DateLogger value, reports whether one is present and reports a size.
 */
public interface ValueSource {
    DateLogger getValue();

    boolean isPresent();

    int size();
}
