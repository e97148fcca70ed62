/*
 * A builder seeded with SignalMessage2's default instance. Both constructors do the same, and the
 * ConstructorTag argument is ignored.
 */
package app.ads;

public final class DefaultSchemaHolder extends MessageBuilder implements MessageFactory {
    public DefaultSchemaHolder() {
        super(SignalMessage2.getDefaultInstance());
    }

    public DefaultSchemaHolder(ConstructorTag tag) {
        super(SignalMessage2.getDefaultInstance());
    }
}
