/*
 * Builds four static codec and key-manager objects once, in the static initializer: requestCodec
 * and keyManager come from key class tokens alone, while responseCodec and defaultCodec are both
 * built over one KeyBytes value.
 */
package app.ads;

/**
 * Static provider of protocol codecs.
 */
public final class AdCodecs {

    public static final CodecDescriptor requestCodec;

    public static final BwrapperImpl responseCodec;

    public static final TypedKeyManager2 keyManager;

    public static final KeyDerivationFactory defaultCodec;

    static {
        // The key bytes are created once and shared by both codecs.
        KeyBytes keyBytes = KeyBytesFactory.createBytes(Strings.decodeString(""));
        requestCodec =
                new CodecDescriptor(
                        RequestKey.class);
        responseCodec =
                new BwrapperImpl(
                        keyBytes);
        keyManager =
                new TypedKeyManager2(
                        ResponseKey.class);
        // defaultCodec also takes CodecSupport.INSTANCE_B alongside the shared key bytes.
        defaultCodec =
                new KeyDerivationFactory(
                        keyBytes,
                        CodecSupport.INSTANCE_B);
    }

}
