/*
 * Message builder whose base starts from KeyInfoProto's default instance; the token constructor
 * ignores its argument.
 */
package app.ads;

public final class SignalResponseBuilder extends
    Builder
    implements
        MessageFactory {

    public SignalResponseBuilder() {
        super(KeyInfoProto.getDefaultInstance()
        );
    }

    public SignalResponseBuilder(KeyInfoBuilderToken token) {
        super(KeyInfoProto.getDefaultInstance()
        );
    }
}
