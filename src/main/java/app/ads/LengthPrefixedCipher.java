/*
 * Envelope encryption. encrypt serializes a key from keyFormat, encrypts that key with
 * payloadCipher, and encrypts the plaintext with a primitive built from the key. decrypt reads the
 * length-prefixed wrapped key, unwraps it with payloadCipher, and rebuilds the primitive by the
 * format's name to open the payload.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class LengthPrefixedCipher implements AeadPrimitive {
   public final AeadPrimitive payloadCipher;
   public final SignalRequest keyFormat;
   public static final byte[] EMPTY_ARRAY = new byte[0];

   // layout: 4-byte length of the encrypted key, the encrypted key, then the encrypted payload
   @Override
   public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      try {
         ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
         int keyLength = buffer.getInt();
         // The key length must leave room after the 4-byte prefix: for a 100-byte ciphertext it
         // must be 1 to 96, and at 96 the payload is empty.
         if (keyLength <= 0 || keyLength > ciphertext.length - 4) {
            throw new GeneralSecurityException(Strings.decodeString(""));
         }

         byte[] encryptedKey = new byte[keyLength];
         buffer.get(encryptedKey, 0, keyLength);
         byte[] payload = new byte[buffer.remaining()];
         buffer.get(payload, 0, buffer.remaining());
         // The wrapped key uses empty associated data, so the caller's associated data binds only
         // the payload.
         byte[] key = this.payloadCipher.decrypt(encryptedKey, EMPTY_ARRAY);
         return ((AeadPrimitive)CurveValidator.createPrimitive(this.keyFormat.getName(), key)).decrypt(payload, associatedData);
      } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
         throw new GeneralSecurityException(Strings.decodeString(""), e);
      }
   }

   @Override
   public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      byte[] key = CurveValidator.serialize(this.keyFormat).toByteArray();
      byte[] encryptedKey = this.payloadCipher.encrypt(key, EMPTY_ARRAY);
      String name = this.keyFormat.getName();
      zzgpe empty = zzgpe.F;
      byte[] payload = ((AeadPrimitive)CurveValidator.createPrimitiveFromKey(name, zzgpe.T(key, 0, key.length), AeadPrimitive.class)).encrypt(plaintext, associatedData);
      int length = encryptedKey.length;
      return ByteBuffer.allocate(length + 4 + payload.length).putInt(length).put(encryptedKey).put(payload).array();
   }

   public LengthPrefixedCipher(SignalRequest keyFormat, AeadPrimitive payloadCipher) {
      this.keyFormat = keyFormat;
      this.payloadCipher = payloadCipher;
   }
}
