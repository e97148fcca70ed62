/*
 * Declares a store contract: accept a Message2, convert objects into a FieldSet, and store
 * objects.
 */
package app.analytics2;

public abstract class AbstractValueStore {
    public abstract boolean accepts(Message2 message2);

    public abstract FieldSet convert(Object obj);

    public abstract void store(Object obj);
}
