/*
 * Abstract builder base whose self-referencing generic bounds make each subclass name itself as
 * BuilderType.
 */
package app.analytics2;

public abstract class AbstractMessageBuilder<MessageType extends com.google.android.gms.internal.measurement.oz_2<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageBuilder {
}
