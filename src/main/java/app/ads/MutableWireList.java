/*
 * Extends ProtoList without adding any members of its own.
 */
package app.ads;

public interface MutableWireList extends ProtoList {
}
