/*
 * Builds a primitive object from a key message. The variant fixed at construction chooses how:
 * variant 0 makes a DerivedKey from the key's prefix bytes and key data, and any other variant
 * makes a HybridPrimitive from the key and three modes read from its parameters. The class given
 * to the constructor is passed to PrimitiveFactory.
 */
package app.ads;

import java.security.GeneralSecurityException;

import app.measurement.StringTable;

public final class AeadKeyFactory2 extends PrimitiveFactory {
    public final int variant;

    public AeadKeyFactory2(Class cls, int variant) {
        super(cls);
        this.variant = variant;
    }

    @Override
    public final Object create(KeyProto key) throws GeneralSecurityException {
        switch (this.variant) {
            case 0:
                // Variant 0 expects a KeyFormatProto, and any other key type fails with
                // ClassCastException.
                KeyFormatProto keyFormat = (KeyFormatProto) key;
                return new DerivedKey(keyFormat.getOutputPrefixType().toBytes(), keyFormat.getKeyData().getValue());
            default:
                HybridKeyProto params = (HybridKeyProto) key;
                // An empty key value is rejected before the parameters are read.
                if (params.getKeyValue().isEmpty()) {
                    throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
                }
                HybridParameters parameters = params.getParameters();
                // The three modes come from the same parameters and are handed to HybridPrimitive
                // together with the key.
                EncapsulationMode encapsulationMode = CommonUtils.encapsulationModeOf(parameters);
                DerivationMode derivationMode = CommonUtils.derivationModeOf(parameters);
                CipherMode cipherMode = CommonUtils.cipherModeOf(parameters);
                return new HybridPrimitive(params, encapsulationMode, derivationMode, cipherMode);
        }
    }
}
