/*
 * Builder subclass whose four constructors each seed the builder with a default message instance,
 * picked by which overload is called.
 */
package app.ads;

public final class ProtoRequestBuilder extends Builder implements MessageInfoProvider {
    public ProtoRequestBuilder() {
        super(TimestampMessage.getDefaultInstance());
    }

    public ProtoRequestBuilder(RequestOptions options) {
        super(StringMessage.getDefaultInstance());
    }

    public ProtoRequestBuilder(Preconditions preconditions, FormatHelper.LogUtils logUtils) {
        super(LegacyKeyProto.getDefaultInstance());
    }

    /**
     * Only 2 selects SecondaryConfigMessage; any other value, including 0 or negatives, selects
     * ConfigMessage14.
     */
    public ProtoRequestBuilder(int i) {
        super(i != 2 ? ConfigMessage14.getDefaultInstance() : SecondaryConfigMessage.getDefaultInstance());
    }
}
