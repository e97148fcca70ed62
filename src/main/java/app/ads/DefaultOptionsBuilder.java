package app.ads;

/**
 * Builder for {@link SignalEnvelope}, created from its default instance.
 */
public final class DefaultOptionsBuilder extends MessageBuilder2 implements MessageInfoProvider {

    /** The argument is not used. */
    public DefaultOptionsBuilder(final Database db) {
        super(SignalEnvelope.getDefaultInstance());
    }

    public DefaultOptionsBuilder() {
        super(SignalEnvelope.getDefaultInstance());
    }

}
