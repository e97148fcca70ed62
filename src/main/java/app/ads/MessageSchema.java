/*
 * Declares the per-type operations on messages passed as plain Objects, so a single schema object
 * can build, parse, serialize, compare, hash and freeze messages of one type.
 */
package app.ads;

import java.io.IOException;

public interface MessageSchema<T> {
    int getHashCode(Object message);

    int getSerializedSize(Object message);

    boolean isEqual(Object message, Object other);

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    void mergeFrom(Object message, Object other);

    void mergeFrom(Object message, ProtoReader reader, ExtensionRegistry registry) throws IOException;

    /**
     * Parses bytes from offset up to limit into the message, with parseBuffer carrying state
     * through the parse.
     */
    void mergeFrom(Object message, byte[] bytes, int offset, int limit, ParseBuffer parseBuffer) throws IOException;

    Object newInstance();

    void writeTo(Object message, ProtoWriter protoWriter) throws IOException;
}
