/*
 * Groups several small callbacks behind one class. createEngine returns a KeyPairGenerator for an
 * algorithm name, and createKey turns a serialized AES-CTR/HMAC key format into a keyset after
 * checking its type URL, version, hash type and output prefix. onResult tears down the listener
 * subscriptions held in a registry. getFrameLength looks up a frame length from the static rate
 * and block tables, while the stream methods are fixed stubs that read nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.AbstractMap;
import java.util.HashSet;

import org.json.JSONObject;

public final class CodecSupport
        implements CipherProvider, SeekableSource, ResultCallback2, ClickListener2, KeyCreator, ResultSupplier2 {
  public CodecSupport() {
  }

  public CodecSupport(Object o) {
  }

  /**
   * A null provider uses the platform's provider lookup; otherwise the given provider must supply
   * the algorithm or getInstance throws.
   */
  @Override
  public final Object createEngine(String s, Provider provider) throws GeneralSecurityException {
    if (provider == null) {
      return KeyPairGenerator.getInstance(s);
    } else {
      return KeyPairGenerator.getInstance(s, provider);
    }
  }

  /**
   * Validation failures reach the caller as GeneralSecurityException or IllegalArgumentException,
   * rethrown unchecked through sneakyThrow because the method declares no exceptions.
   */
  @Override
  public final KeyFormatBase createKey(KeyFormatParams keyFormatParams) {
    try {
      KeyCodec codec = AdCodecs.requestCodec;
      // This IllegalArgumentException is thrown outside the inner try, so it skips the inner catch
      // and leaves unchanged.
      if (!((KeyFormat) keyFormatParams).typeUrl.equals(Strings.Decoder.decodeString(""))) {
        String s = Strings.Decoder.decodeString("");
        throw new IllegalArgumentException(s);
      } else {
        try {
          AesCtrHmacParams params =
                  AesCtrHmacParams.parse(((KeyFormat) keyFormatParams).serialized, ExtensionRegistry.EMPTY);
          if (params.getVersion() != 0) {
            String s;
            s = Strings.Decoder.decodeString("");
            throw new GeneralSecurityException(s);
          } else {
            KeyParamsBuilder2 builder = new KeyParamsBuilder2();
            builder.keySize = params.getAesCtrKey().getKeySize();
            builder.tagSize = params.getHmacKey().getTagSize();
            int hashValue = params.getHmacKey().getHashValue();
            zzgme defaultPrefix = zzgme.F;
            // Subtracting 2 maps hash values 3 to 7 onto cases 1 to 5; for example 5 gives case 3
            // and HASH_D, while 2 or 8 fall to the default and throw with the code from
            // ErrorCodes.describe.
            switch (hashValue - 2) {
              case 1:
                builder.hashAlgorithm = HashKind.HASH_B;
                break;
              case 2:
                builder.hashAlgorithm = HashKind.HASH_C;
                break;
              case 3:
                builder.hashAlgorithm = HashKind.HASH_D;
                break;
              case 4:
                builder.hashAlgorithm = HashKind.HASH_E;
                break;
              case 5:
                builder.hashAlgorithm = HashKind.HASH_A;
                break;
              default:
                int hashCode = ErrorCodes.describe(hashValue);
                String prefix = Strings.Decoder.decodeString("");
                String code = String.valueOf(hashCode);
                String s = prefix.concat(code);

                throw new GeneralSecurityException(s);
            }

            zzgme zzgme2 = ((KeyFormat) keyFormatParams).outputPrefix;
            // Output-prefix ordinals 1 to 4 map to variants (ordinal 2 gives THIRD_VARIANT, 4
            // gives SECOND_VARIANT); ordinal 0 or anything higher throws with the prefix's zza()
            // value.
            switch (zzgme2.ordinal()) {
              case 1:
                builder.hashType = VariantType.FIRST_VARIANT;
                break;
              case 2:
                builder.hashType = VariantType.THIRD_VARIANT;
                break;
              case 3:
                builder.hashType = VariantType.FOURTH_VARIANT;
                break;
              case 4:
                builder.hashType = VariantType.SECOND_VARIANT;
                break;
              default:
                int zza = zzgme2.zza();
                String s2 = Strings.Decoder.decodeString("");
                String s3 = String.valueOf(zza);
                String s = s2.concat(s3);

                throw new GeneralSecurityException(s);
            }

            // The key bytes come from the AES-CTR part only; the HMAC part contributes just its
            // tag size and hash.
            KeyParamsResult keyParams = builder.build();
            KeysetBuilder keysetBuilder = new KeysetBuilder();
            keysetBuilder.params = keyParams;
            keysetBuilder.keyHandle = MetadataBundle.fromBytes(params.getAesCtrKey().getKeyValue());
            keysetBuilder.idRequirement = ((KeyFormat) keyFormatParams).idRequirement;
            return keysetBuilder.buildKeyset();
          }
        } catch (zzgqy | IllegalArgumentException e) {
          String s = Strings.Decoder.decodeString("");
          throw new GeneralSecurityException(s);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs once, then unregisters each subscribed handler from the registry's listener list under
   * its key.
   */
  @Override
  public final void onResult(Object obj) {
    ListenerRegistry registry = (ListenerRegistry) obj;
    zze.zza(Strings.Decoder.decodeString(""));
    PendingListenerRegistry ad = (PendingListenerRegistry) registry;
    // The set is cleared only after the loop, so it is never modified while being iterated.
    for (AbstractMap.SimpleEntry entry : (HashSet<AbstractMap.SimpleEntry>) ad.subscriptions) {
      String handlerText = String.valueOf(((MessageHandler) entry.getValue()).toString());
      zze.zza(Strings.Decoder.decodeString("").concat(handlerText));
      ad.listeners.removeListener((String) entry.getKey(), (MessageHandler) entry.getValue());
    }

    ((HashSet<AbstractMap.SimpleEntry>) ad.subscriptions).clear();
  }

  public static final ObjectSupplier2 supplier = new ObjectSupplier2(0);
  public static final ObjectFactory2 fcgFactory = new ObjectFactory2(3);
  public static final CodecSupport INSTANCE_A = new CodecSupport();
  public static final CodecSupport INSTANCE_B = new CodecSupport();
  public static final CodecSupport INSTANCE_C = new CodecSupport();
  public static final int[] CHANNEL_COUNTS = new int[]{1, 2, 3, 6};
  /**
   * Indexed by getFrameLength's length argument, which the range check limits to 0 to 2.
   */
  public static final int[] SAMPLE_RATES = new int[]{48000, 44100, 32000};
  public static final int[] SAMPLE_RATES_LOW = new int[]{24000, 22050, 16000};
  public static final int[] BLOCK_SIZES = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
  public static final int[] EMPTY_A = {};
  public static final int[] EMPTY_B = {};

  /**
   * Returns -1 when length is outside 0 to 2, blockCount is negative, or blockCount / 2 is 19 or
   * more; otherwise the sample rate at index length selects how the table entry for blockCount / 2
   * is scaled.
   */
  public static int getFrameLength(int length, int blockCount) {
    if (length >= 0 && length < 3 && blockCount >= 0 && (blockCount >> 1) < 19) {
      int SR;
      if ((SR = SAMPLE_RATES[length]) == 44100) {
        // Addition binds tighter than the shift, so this is (entry + low bit of blockCount)
        // doubled; the other rates triple then double, or quadruple.
        return EMPTY_B[blockCount >> 1] + (blockCount & 1) << 1;
      } else {
        return SR == 32000 ? EMPTY_A[blockCount >> 1] * 3 << 1 : EMPTY_A[blockCount >> 1] << 2;
      }
    } else {
      return -1;
    }
  }

  @Override
  public final Object parse(JSONObject jSONObject) {
    return new JsonPayload(jSONObject);
  }

  @Override
  public final Object supply() {
    return new DefaultValueHolder();
  }

  @Override
  public final ChunkSource getTrackFormat() {
    return new FixedChunkSource(-9223372036854775807L, 0L);
  }

  @Override
  public final void seek(long j) {
  }

  /**
   * Always returns -1 without reading streamInput; seek likewise ignores its position.
   */
  @Override
  public final long read(StreamInput streamInput) {
    return -1L;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged, checked
    // or not.
    throw (T) thrown;
  }
}
