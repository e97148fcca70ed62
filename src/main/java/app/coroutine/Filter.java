/*
 * Abstract predicate whose subclasses decide in accepts whether a data value passes.
 */
package app.coroutine;

public abstract class Filter<T> {
    public abstract boolean accepts(T data);
}
