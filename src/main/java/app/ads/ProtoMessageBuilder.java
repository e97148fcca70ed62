package app.ads;

public final class ProtoMessageBuilder extends MessageBuilderBase implements MessageInfoProvider {
    // Kind 1 builds on AltProtoMessage, every other kind on ProtoMessageC.
    public ProtoMessageBuilder(int i) {
        super(i != 1 ? ProtoMessageC.getDefaultInstance() : AltProtoMessage.getDefaultInstance());
    }
}
