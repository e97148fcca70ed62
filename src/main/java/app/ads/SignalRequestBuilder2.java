/*
 * Message builder whose base starts from SecretKeyProto's default instance; the token constructor
 * ignores its argument.
 */
package app.ads;

public final class SignalRequestBuilder2 extends
    Builder
    implements
        MessageFactory {

    public SignalRequestBuilder2() {
        super(SecretKeyProto.getDefaultInstance()
        );
    }

    public SignalRequestBuilder2(SecretKeyBuilderToken token) {
        super(SecretKeyProto.getDefaultInstance()
        );
    }
}
