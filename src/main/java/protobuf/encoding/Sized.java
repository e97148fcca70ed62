/*
 * Declares one int-valued size method for objects that report a size.
 */
package protobuf.encoding;

public interface Sized {
    int size();
}
