/*
 * Message builder whose base is always the ProtoStringMessage default instance.
 */
package app.ads;

public final class DefaultSettings extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultSettings(RequestOptions defaultInstance) {
        super(ProtoStringMessage.getDefaultInstance());
    }
}
