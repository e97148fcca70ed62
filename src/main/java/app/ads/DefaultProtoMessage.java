/*
 * Builder seeded with the default ConfigMessage10 instance; both constructors do the same and
 * ignore the RequestOptions argument.
 */
package app.ads;

public final class DefaultProtoMessage extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultProtoMessage() {
        super(ConfigMessage10.getDefaultInstance());
    }

    public DefaultProtoMessage(RequestOptions ignored) {
        super(ConfigMessage10.getDefaultInstance());
    }
}
