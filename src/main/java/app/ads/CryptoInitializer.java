/*
 * Registers the crypto primitives once, when the class is first loaded, and exposes the default
 * ListMessage as config. The two key manager pairs are registered only while InitState reports
 * that it is not initialized. A GeneralSecurityException aborts class loading with
 * ExceptionInInitializerError, which leaves the class unusable.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class CryptoInitializer {
    @Deprecated
    public static final ListMessage config;

    static {
        new AesKeyTemplates(1);
        new AeadKeyManager2();
        ListMessage listMessage = ListMessage.getDefaultInstance();
        config = listMessage;
        try {
            int i = ListMessage.FIELD_NUMBER;
            CurveValidator.register(WrapperFactory.INSTANCE);
            CurveValidator.register(PrimitiveFactory.INSTANCE);
            EncodingType.initialize();
            if (!InitState.isInitialized()) {
                CurveValidator.registerPair(new AeadKeyManager2(), new AesKeyTemplates(1));
                CurveValidator.registerPair(new KeyManagerImpl(), new KeyManagerImpl2());
            }
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
