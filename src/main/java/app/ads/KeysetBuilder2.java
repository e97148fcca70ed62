package app.ads;

/**
 * Builder seeded with the KeysetMessage default instance; the second constructor ignores its tag
 * argument.
 */
public final class KeysetBuilder2 extends Builder implements MessageFactory {


    public KeysetBuilder2() {
        super(KeysetMessage.getDefaultInstance());
    }

    public KeysetBuilder2(KeysetBuilderTag tag) {
        super(KeysetMessage.getDefaultInstance());
    }
}
