/*
 * Performs an ephemeral elliptic-curve Diffie-Hellman exchange with a recipient's encoded public
 * key and derives a key from it with HKDF. The curve code picks both the curve and the suite
 * prefix: codes 1 and 2 each have their own, and any other code falls back to type 3.
 * computeSharedSecret makes a fresh key pair on every call. It returns the derived bytes together
 * with the encoded ephemeral public point, which the other side needs to repeat the derivation.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

import javax.crypto.Mac;

import app.measurement.StringDecoder;

public final class EciesKeyAgreement implements KeyAgreement {
    public final HkdfPrf hkdf;
    public final int curveType;

    /**
     * Unknown curve codes are not rejected; they produce a type 3 instance.
     */
    public static EciesKeyAgreement forCurve(final int curve) throws GeneralSecurityException {
        switch (curve) {
            default: {
                return new EciesKeyAgreement(new HkdfPrf(StringDecoder.decode("")), 3);
            }
            case 2: {
                return new EciesKeyAgreement(new HkdfPrf(StringDecoder.decode("")), 2);
            }
            case 1: {
                return new EciesKeyAgreement(new HkdfPrf(StringDecoder.decode("")), 1);
            }
        }
    }

    @Override
    public final ResultCollector computeSharedSecret(final byte[] array) throws GeneralSecurityException {
        final KeyPair generateKeyPair = EcUtil.generateKeyPair(EcUtil.getCurveSpec(this.curveType));
        final ECPublicKey decodePublicKey = EcUtil.decodePublicKey(EcUtil.getCurveSpec(this.curveType), array);
        final byte[] computeSecret = EcUtil.computeSecret((ECPrivateKey)generateKeyPair.getPrivate(), decodePublicKey);
        final int curveType = this.curveType;
        final ECPoint w = ((ECPublicKey)generateKeyPair.getPublic()).getW();
        // Point format code 1 is used here. The encoded bytes are returned as the encapsulation,
        // and they also form the HKDF context when the recipient key is appended after them.
        final byte[] encodePoint = EcUtil.encodePoint(EcUtil.getCurveSpec(curveType).getCurve(), 1, w);
        final byte[] concat = Assertions.concat(encodePoint, array);
        byte[] array2;
        switch (this.curveType) {
            default: {
                array2 = HpkeParams.PREFIX_18;
                break;
            }
            case 2: {
                array2 = HpkeParams.PREFIX_17;
                break;
            }
            case 1: {
                array2 = HpkeParams.PREFIX_16;
                break;
            }
        }
        // The second HKDF input is the fixed salt bytes followed by the curve prefix, the same
        // prefix that getEmptySalt returns.
        final byte[] concat2 = Assertions.concat(HpkeParams.SALT_BYTES, array2);
        final HkdfPrf hkdf = this.hkdf;
        // The output length is the MAC length of the HKDF algorithm, so an HMAC-SHA256 name would
        // give 32 bytes.
        final int macLength = Mac.getInstance(hkdf.macName).getMacLength();
        StringDecoder.decode("");
        StringDecoder.decode("");
        return new ResultCollector(hkdf.derive(computeSecret, concat, concat2, macLength), encodePoint, 6);
    }

    @Override
    public final byte[] getEmptySalt() throws GeneralSecurityException {
        switch (this.curveType) {
            default: {
                return HpkeParams.PREFIX_18;
            }
            case 2: {
                return HpkeParams.PREFIX_17;
            }
            case 1: {
                return HpkeParams.PREFIX_16;
            }
        }
    }

    public EciesKeyAgreement(final HkdfPrf hkdf, final int curveType) {
        this.hkdf = hkdf;
        this.curveType = curveType;
    }
}
