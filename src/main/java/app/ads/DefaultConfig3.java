/*
 * Message builder over StringFieldMessage's default instance; the RequestOptions constructor
 * ignores its argument.
 */
package app.ads;

public final class DefaultConfig3
extends MessageBuilder2
implements MessageInfoProvider {
    public DefaultConfig3(RequestOptions requestOptions) {
        this();
    }

    public DefaultConfig3() {
        super(StringFieldMessage.getDefaultInstance());
    }
}
