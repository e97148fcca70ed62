/*
 * A builder that always starts from the Message2 default instance; the second constructor ignores
 * its argument and behaves like the first.
 */
package app.ads;

public final class DefaultHandler extends MessageBuilder2 implements MessageInfoProvider {

    public DefaultHandler() {
        super(Message2.getDefaultInstance());
    }

    public DefaultHandler(com.google.android.gms.internal.ads.zuehF_2 ignored) {
        super(Message2.getDefaultInstance());
    }

}
