/*
 * Turns a parsed key message into a usable primitive, with the path chosen by the keyType fixed at
 * construction. Type 0 looks up an inner primitive through KeyManagerRegistry and wraps it with a
 * prefix size. Any other value treats the input as an elliptic-curve public key: it rebuilds the
 * point from two unsigned byte strings, checks it against the named curve, builds an ECPublicKey,
 * and wraps it in an EciesEncrypter together with the HKDF salt and the settings converted by
 * ProtoParams.
 */
package app.ads;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

import app.measurement.StringTable.StringDecoder;

public final class EcPublicKeyFactory extends KeyFactory3 {
    /**
     * Selects the branch in create: 0 for the prefix wrapper, any other value for the
     * elliptic-curve path.
     */
    public final int keyType;

    public EcPublicKeyFactory(Class cls, int i) {
        super(cls);
        this.keyType = i;
    }

    @Override
    public final Object create(ProtoKey protoKey) throws GeneralSecurityException {
        switch (this.keyType) {
            case 0:
                KeyProto keyProto = (KeyProto) protoKey;
                // The inner primitive comes from the first ready manager for the nested params of
                // this key.
                KeyPrimitive primitive = KeyManagerRegistry.getFirstReady(keyProto.getParams().getInnerParams()).getPrimitive();
                return new LengthPrefixedCipher(keyProto.getParams().getPrefixSize(), primitive);
            default:
                SignalConfig2 signalConfig2 = (SignalConfig2) protoKey;
                KeyInfoProto params = signalConfig2.getParams();
                ParamsProto params2 = params.getParams();
                int algorithmName = ProtoParams.toAlgorithmName(params2.getCurve());
                // Despite their names, these two byte strings become the x and y coordinates of
                // the point below.
                byte[] byteArray = signalConfig2.getKeyValue().toByteArray();
                byte[] byteArray2 = signalConfig2.getSalt().toByteArray();
                ECParameterSpec curveSpec = EcUtil.getCurveSpec(algorithmName);
                // Signum 1 reads each array as an unsigned big-endian magnitude, so a leading high
                // bit does not make a coordinate negative; for example the single byte 0xFF gives
                // 255, not -1.
                BigInteger bigInteger = new BigInteger(1, byteArray);
                BigInteger bigInteger2 = new BigInteger(1, byteArray2);
                ECPoint eCPoint = new ECPoint(bigInteger, bigInteger2);
                // The point is checked against the curve before any key object is built from it.
                EcPointValidator.validate(eCPoint, curveSpec.getCurve());
                ECPublicKeySpec eCPublicKeySpec = new ECPublicKeySpec(eCPoint, curveSpec);
                // The KeyFactory is obtained from MacRegistry by a decoded algorithm name rather
                // than from KeyFactory.getInstance directly.
                KeyFactory keyFactory = (KeyFactory) MacRegistry.INSTANCE.getKeyFactory(StringDecoder.decodeString("e70="));
                ECPublicKey eCPublicKey = (ECPublicKey) keyFactory.generatePublic(eCPublicKeySpec);
                // The ECIES curve name comes from getKeyInfo, separately from the curve used to
                // build the point above.
                EciesParameters eciesParameters = new EciesParameters(params.getKeyInfo().getCurveName());
                return new EciesEncrypter(eCPublicKey, params2.getHkdfSalt().toByteArray(), ProtoParams.toHashAlgorithm(params2.getHashType()), ProtoParams.toSignatureType(params.getStatus()), eciesParameters);
        }
    }
}
