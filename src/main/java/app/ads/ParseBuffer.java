/*
 * Holds mutable parse state (a value, a count and a timestamp) next to a fixed extension registry.
 * The constructor rejects a null registry.
 */
package app.ads;

import java.util.Objects;

public final class ParseBuffer {
    public final ExtensionRegistry extensions;
    public Object value;
    public int count;
    public long timestamp;

    public ParseBuffer(ExtensionRegistry extensions) {
        Objects.requireNonNull(extensions);
        this.extensions = extensions;
    }
}
