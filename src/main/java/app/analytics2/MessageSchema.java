/*
 * Operations a message type provides for creating, parsing, writing, merging, comparing, hashing
 * and sizing its instances, each taking the message as a plain Object.
 */
package app.analytics2;

import java.io.IOException;

public interface MessageSchema<T> {
    public abstract void makeImmutable(Object message);

    public abstract Object newInstance();

    public abstract boolean isInitialized(Object message);

    /**
     * Reads the data between offset and limit into message.
     */
    public abstract void parseFrom(Object message, byte[] data, int offset, int limit, ValueHolder holder) throws IOException;

    public abstract void writeTo(Object message, ExtensionMarker writer) throws IOException;

    public abstract void mergeFrom(Object message, Object other);

    public abstract int hashCodeOf(Object message);

    public abstract int getSerializedSize(Object message);

    public abstract boolean isEqual(Object first, Object second);
}
