/*
 * Encrypts to one recipient with a public key. Each call makes a fresh EC key pair on the
 * recipient's curve and computes a shared secret with the recipient key. It then derives a
 * symmetric key with HKDF over the encoded fresh point followed by that secret. From this key it
 * builds an AEAD, encrypt-then-MAC or deterministic AEAD primitive, as the parameters choose, and
 * encrypts the plaintext with empty associated data. The output is the encoded point followed by
 * the ciphertext. All fields are fixed at construction, so one instance serves many calls, each
 * with its own key pair.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EciesEncrypter implements Encrypter {
    /**
     * This empty array is the associated data for the inner cipher. The caller's second argument
     * is used only as HKDF input.
     */
    public static final byte[] EMPTY = new byte[0];
    public final EciesHkdfHmacFactory params;
    public final int pointFormat;
    public final EcPublicKeyWrapper recipientKey;
    public final String macAlgorithm;
    public final byte[] salt;

    public EciesEncrypter(ECPublicKey recipient, byte[] salt, String macAlgorithm, int pointFormat, EciesHkdfHmacFactory params) throws GeneralSecurityException {
        // The recipient's point and curve go through validatePoint once here, before any field is
        // set, so a failed check leaves no instance.
        EcValidator.validatePoint(recipient.getW(), recipient.getParams().getCurve());
        this.recipientKey = new EcPublicKeyWrapper(recipient, 0);
        this.salt = salt;
        this.macAlgorithm = macAlgorithm;
        this.pointFormat = pointFormat;
        this.params = params;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        EcPublicKeyWrapper recipientKey = this.recipientKey;
        String macAlgorithm = this.macAlgorithm;
        byte[] salt = this.salt;
        // keySize is the total length of derived key material, and the cast needs params to be an
        // EciesParameters.
        int keySize = ((EciesParameters) this.params).keySize;
        int pointFormat = this.pointFormat;
        // A new key pair on every call gives each ciphertext a different shared secret, even for
        // the same plaintext.
        KeyPair pair = EcUtil.generateKeyPair(((ECPublicKey) recipientKey.publicKey).getParams());
        ECPublicKey peerPublic = (ECPublicKey) pair.getPublic();
        byte[] sharedSecret = EcUtil.computeSharedSecret((ECPrivateKey) pair.getPrivate(), (ECPublicKey) recipientKey.publicKey);
        byte[] encodedPoint = EcUtil.encodePoint(peerPublic.getParams().getCurve(), pointFormat, peerPublic.getW());
        byte[][] genericKeyMaterial = new byte[2][];
        genericKeyMaterial[0] = encodedPoint;
        genericKeyMaterial[1] = sharedSecret;
        // The input key material is the encoded point followed by the shared secret, which ties
        // the derived key to the point written in front of the output.
        byte[] ikm = Assertions.concat(genericKeyMaterial);
        Mac mac = (Mac) MacRegistry.INSTANCE.getMac(macAlgorithm);
        // HKDF can produce at most 255 blocks of the MAC length. With a 32-byte MAC that limit is
        // 8160 bytes, and any larger keySize throws.
        if (keySize > mac.getMacLength() * 255) {
            throw new GeneralSecurityException(Strings.Strings.decodeString(""));
        }
        // HKDF extract: an absent salt is replaced by zeros of the MAC length
        if (salt == null || salt.length == 0) {
            mac.init(new SecretKeySpec(new byte[mac.getMacLength()], macAlgorithm));
        } else {
            mac.init(new SecretKeySpec(salt, macAlgorithm));
        }
        // prk is the extracted key that keys every expand round below.
        byte[] prk = mac.doFinal(ikm);
        // cnt is the block counter and starts at 1. done counts the bytes already copied into
        // result.
        int cnt = 1;
        int done = 0;
        byte[] result = new byte[keySize];
        // The first round feeds an empty previous block.
        byte[] hashRound = new byte[0];
        mac.init(new SecretKeySpec(prk, macAlgorithm));
        // HKDF expand with the second argument as info
        while (true) {
            mac.update(hashRound);
            mac.update(associatedData);
            // The length check above keeps cnt within 1 to 255, so this cast never wraps.
            mac.update((byte) cnt);
            hashRound = mac.doFinal();
            // The round that reaches keySize breaks before its copy, so its block is copied only
            // in part after the loop. For keySize 48 and a 32-byte MAC, round 1 copies 32 bytes,
            // round 2 reaches 64 and breaks, and the final copy takes 16 bytes.
            if (hashRound.length + done >= keySize) {
                break;
            }
            System.arraycopy(hashRound, 0, result, done, hashRound.length);
            done += hashRound.length;
            cnt++;
        }
        System.arraycopy(hashRound, 0, result, done, keySize - done);
        ByteArrayHolder kemPoint = ByteArrayHolder.of(encodedPoint);
        ByteArrayHolder symmetricKey = ByteArrayHolder.of(result);
        EciesHkdfHmacFactory demHelper = this.params;
        byte[] bytes = symmetricKey.bytes;
        int length = bytes.length;
        byte[] keyBytes = new byte[length];
        System.arraycopy(bytes, 0, keyBytes, 0, length);
        EciesParameters eciesParams = (EciesParameters) demHelper;
        Objects.requireNonNull(eciesParams);
        if (length != eciesParams.keySize) {
            throw new GeneralSecurityException(Strings.Strings.decodeString(""));
        }
        DemPrimitive primitive;
        // The key type chooses the primitive. AEAD and deterministic AEAD use all keySize bytes as
        // one key, while encrypt-then-MAC splits them in two.
        if (eciesParams.keyType.equals(DemKeyTypes.AEAD)) {
            MessageBuilder builder = AeadKeyProto.newBuilder();
            // mergeFrom starts the new key from the template in the parameters, so only its key
            // value is replaced.
            builder.mergeFrom(eciesParams.aeadKey);
            zzgpe keyValue = zzgpe.T(keyBytes, 0, eciesParams.keySize);
            builder.copyOnWrite();
            AeadKeyProto.setKeyValue((AeadKeyProto) builder.instance, keyValue);
            AeadKeyProto key = (AeadKeyProto) builder.build();
            primitive = new DemPrimitive((AeadCipher) KeyRegistry.getPrimitive(eciesParams.keyType, key, AeadCipher.class));
        } else if (eciesParams.keyType.equals(DemKeyTypes.ENCRYPT_THEN_MAC)) {
            // The first cipherKeySize bytes key the cipher, and the rest up to keySize key the
            // MAC. For keySize 48 and cipherKeySize 16, these are bytes 0 to 15 and bytes 16 to
            // 47.
            byte[] cipherKeyBytes = Arrays.copyOfRange(keyBytes, 0, eciesParams.cipherKeySize);
            byte[] macKeyBytes = Arrays.copyOfRange(keyBytes, eciesParams.cipherKeySize, eciesParams.keySize);
            MessageBuilder cipherBuilder = CipherKeyProto.newBuilder();
            cipherBuilder.mergeFrom(eciesParams.encryptThenMacKey.getCipherKey());
            zzgpe cipherKeyValue = zzgpe.qkg(cipherKeyBytes);
            cipherBuilder.copyOnWrite();
            CipherKeyProto.setKeyValue((CipherKeyProto) cipherBuilder.instance, cipherKeyValue);
            CipherKeyProto cipherKey = (CipherKeyProto) cipherBuilder.build();
            MessageBuilder macBuilder = MacKeyProto.newBuilder();
            macBuilder.mergeFrom(eciesParams.encryptThenMacKey.getMacKey());
            zzgpe macKeyValue = zzgpe.qkg(macKeyBytes);
            macBuilder.copyOnWrite();
            MacKeyProto.setKeyValue((MacKeyProto) macBuilder.instance, macKeyValue);
            MacKeyProto macKey = (MacKeyProto) macBuilder.build();
            MessageBuilder keyBuilder = EncryptThenMacKeyProto.newBuilder();
            // The outer key takes its version from the template and gets the two freshly keyed
            // halves set on it.
            int version = eciesParams.encryptThenMacKey.getVersion();
            keyBuilder.copyOnWrite();
            EncryptThenMacKeyProto.setVersion((EncryptThenMacKeyProto) keyBuilder.instance, version);
            keyBuilder.copyOnWrite();
            EncryptThenMacKeyProto.setCipherKey((EncryptThenMacKeyProto) keyBuilder.instance, cipherKey);
            keyBuilder.copyOnWrite();
            EncryptThenMacKeyProto.setMacKey((EncryptThenMacKeyProto) keyBuilder.instance, macKey);
            EncryptThenMacKeyProto key = (EncryptThenMacKeyProto) keyBuilder.build();
            primitive = new DemPrimitive((AeadCipher) KeyRegistry.getPrimitive(eciesParams.keyType, key, AeadCipher.class));
        } else {
            // A key type other than the three handled here throws before anything is encrypted.
            if (!eciesParams.keyType.equals(DeterministicKeyTypes.DETERMINISTIC_AEAD)) {
                throw new GeneralSecurityException(Strings.Strings.decodeString(""));
            }
            MessageBuilder builder = DeterministicKeyProto.newBuilder();
            builder.mergeFrom(eciesParams.deterministicKey);
            zzgpe keyValue = zzgpe.T(keyBytes, 0, eciesParams.keySize);
            builder.copyOnWrite();
            DeterministicKeyProto.setKeyValue((DeterministicKeyProto) builder.instance, keyValue);
            DeterministicKeyProto key = (DeterministicKeyProto) builder.build();
            primitive = new DemPrimitive((DeterministicCipher) KeyRegistry.getPrimitive(eciesParams.keyType, key, DeterministicCipher.class));
        }
        byte[] empty = EMPTY;
        AeadCipher aead = (AeadCipher) primitive.aead;
        byte[] ciphertext;
        // A null aead field selects the deterministic cipher, which is what the third branch fills
        // in.
        if (aead != null) {
            ciphertext = aead.encrypt(plaintext, empty);
        } else {
            ciphertext = ((DeterministicCipher) primitive.deterministicAead).encryptDeterministically(plaintext, empty);
        }
        byte[] pointBytes = kemPoint.bytes;
        int pointLength = pointBytes.length;
        // The buffer is sized exactly for the point plus the ciphertext, so array() returns the
        // whole result with no spare bytes.
        byte[] header = new byte[pointLength];
        System.arraycopy(pointBytes, 0, header, 0, pointLength);
        return ByteBuffer.allocate(pointLength + ciphertext.length).put(header).put(ciphertext).array();
    }
}
