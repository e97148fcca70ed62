/*
 * Declares abstract operations on messages passed as plain Objects: creating, merging, setting,
 * counting, sizing, hashing, making immutable and writing to an ExtensionMarker. Every body is
 * left to subclasses, and only writeTo declares IOException.
 */
package app.analytics2;

import java.io.IOException;

public abstract class MessageAccessor {
    public abstract void makeImmutable(Object message);
    public abstract Object newInstance(Object type);
    public abstract void putLong(Object message, int index, long value);
    public abstract void set(Object message, Object value);
    public abstract int getCount(Object message);

    public abstract Object getSize(Object message);
    public abstract int hashCodeOf(Object message);

    public abstract Object mergeFrom(Object message, Object data);
    public abstract void writeTo(Object message, ExtensionMarker extensionMarker) throws IOException;
}
