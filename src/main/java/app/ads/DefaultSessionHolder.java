/*
 * Both constructors start the MessageBuilder2 base from the SessionMessage default instance,
 * whatever KeyFormatBase is passed.
 */
package app.ads;

public final class DefaultSessionHolder extends MessageBuilder2 implements MessageInfoProvider {
    public DefaultSessionHolder() {
        super(SessionMessage.getDefaultInstance());
    }

    public DefaultSessionHolder(KeyFormatBase keyFormat) {
        super(SessionMessage.getDefaultInstance());
    }
}
