/*
 * Both constructors start the builder from RepeatedItems' default instance, with or without a tag.
 */
package app.ads;

final public class DefaultBannerRequest extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultBannerRequest() {
        super(RepeatedItems.defaultInstance());
    }

    public DefaultBannerRequest(BannerBuilderTag tag) {
        super(RepeatedItems.defaultInstance());
    }
}
