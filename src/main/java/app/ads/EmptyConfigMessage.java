/*
 * Builder seeded with KeysetMessage's default instance; the second constructor ignores its marker
 * argument.
 */
package app.ads;

public final class EmptyConfigMessage extends MessageBuilderBase implements MessageFactory {
    public EmptyConfigMessage() {
        super(KeysetMessage.getDefaultInstance());
    }

    public EmptyConfigMessage(com.google.android.gms.internal.ads.e0nA marker) {
        super(KeysetMessage.getDefaultInstance());
    }
}
