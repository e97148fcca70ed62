package app.ads;

/**
 * Predicate that reports whether a given object passes.
 */
public interface ObjectFilter {
    boolean accepts(Object obj);
}
