/*
 * Immutable holder that groups a byte body with two strings, stored as content type and encoding,
 * and has no behaviour of its own.
 */
package app.measurement;

public final class FormLoader {
    public final String contentType;
    public final byte[] body;
    public final String encoding;

    public FormLoader(byte[] bArr, String str, String str2) {
        this.body = bArr;
        this.contentType = str;
        this.encoding = str2;
    }
}
