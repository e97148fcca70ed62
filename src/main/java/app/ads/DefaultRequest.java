/*
 * Both constructors start the builder from RequestMessage's default instance, with or without a
 * tag.
 */
package app.ads;

final public class DefaultRequest extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultRequest() {
        super(RequestMessage.defaultInstance());
    }

    public DefaultRequest(RequestBuilderTag tag) {
        super(RequestMessage.defaultInstance());
    }

}
