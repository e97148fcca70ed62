/*
 * Builder for RequestMessage that starts from its default instance; both constructors do the same
 * thing, and the marker argument is not used.
 */
package app.ads;

public final class MessageBuilder extends
        MessageBuilder2 implements MessageInfoProvider {

    public MessageBuilder() {
        super(RequestMessage.getDefaultInstance());
    }

    public MessageBuilder(com.google.android.gms.internal.ads.zuehF_2 marker) {
        super(RequestMessage
                .getDefaultInstance());
    }
}
