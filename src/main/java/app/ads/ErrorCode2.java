/*
 * Holder for an int error code that is set once at construction.
 */
package app.ads;

public final class ErrorCode2 {
    public final int code;

    public ErrorCode2(int i2) {
        this.code = i2;
    }
}
