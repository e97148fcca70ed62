/*
 * Builder for ConfigMessage4 messages. Both constructors start it from the message's shared
 * default instance.
 */
package app.ads;

public final class EmptyRequest extends MessageBuilder2 implements MessageInfoProvider {
    public EmptyRequest() {
        super(ConfigMessage4.getDefaultInstance());
    }

    public EmptyRequest(Assertions assertions) {
        super(ConfigMessage4.getDefaultInstance());
    }
}
