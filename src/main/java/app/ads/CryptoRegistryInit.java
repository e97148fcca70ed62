/*
 * When the class first loads, registers a key type factory with KeyManagerRegistry and, unless
 * InitState reports that setup is already done, a KeyLengthValidatedManager. A registration error
 * is rethrown as ExceptionInInitializerError, so the class then fails to load.
 */
package app.ads;

import java.security.GeneralSecurityException;

import app.measurement.StringTable;

public final class CryptoRegistryInit {

    public static final String NAME;

    static {
        new KeyLengthValidatedManager();
        NAME = StringTable.StringDecoder.decodeString("");

        int id7 = AEADIdBit.KeyFormatProto3;

        try {
            KeyManagerRegistry.registerKeyTypeFactory(KeyTypeFactory.INSTANCE);

            if (!InitState.isInitialized()) {
                KeyManagerRegistry.registerKeyManager(new KeyLengthValidatedManager());
            }
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
