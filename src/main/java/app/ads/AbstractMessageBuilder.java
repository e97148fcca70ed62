/*
 * Generic base that ties a message type to its own builder subtype and declares no members of its
 * own.
 */
package app.ads;

public abstract class AbstractMessageBuilder<MessageType extends com.google.android.gms.internal.ads.W3mN_2<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements BuilderContract {
}
