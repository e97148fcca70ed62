/*
 * A marker subtype of ProtoList that adds no members of its own.
 */
package app.ads;

public interface MessageListType extends ProtoList {
}
