package deferred;

/** A source whose value can be read once it is available. */
public interface ValueSource {
    Object get();
}
