/*
 * Holds a session, a source, payload bytes, key states and a version in final fields; the arrays
 * are kept as passed, not copied.
 */
package app.ads;

public final class SessionPayload {
    public final AesCtrHmacParams2 session;
    public final PrimitiveHolder source;
    public final byte[] payload;
    public final SessionInitState[] keys;
    public final int version;

    public SessionPayload(AesCtrHmacParams2 session, PrimitiveHolder source, byte[] payload, SessionInitState[] keys, int version) {
        this.session = session;
        this.source = source;
        this.payload = payload;
        this.keys = keys;
        this.version = version;
    }
}
