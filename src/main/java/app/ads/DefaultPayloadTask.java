/*
 * Builder whose constructors differ only in which default message instance they start from. Only
 * the int argument is inspected: 2 selects ProtoDefaults3 and any other value selects
 * ProtoDefaults2.
 */
package app.ads;

public final class DefaultPayloadTask extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultPayloadTask() {
        super(ProtoDefaults.getDefaultInstance());
    }

    public DefaultPayloadTask(int androidTypeCase_) {
        super(androidTypeCase_ != 2 ? ProtoDefaults2.getDefaultInstance() : ProtoDefaults3.getDefaultInstance());
    }

    public DefaultPayloadTask(CryptoHelper helper) {
        super(ConfigMessage11.getDefaultInstanceForType());
    }

    public DefaultPayloadTask(RequestOptions options) {
        super(GeneratedLiteMessage.getDefaultInstance());
    }
}
