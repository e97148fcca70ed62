/*
 * Immutable triple of two FutureExecutorService values, named publicKey and privateKey, plus
 * KeyMetadata, all set once in the constructor.
 */
package app.ads;

public final class KeyPair2 {
    public final FutureExecutorService publicKey;
    public final FutureExecutorService privateKey;
    public final KeyMetadata metadata;

    public KeyPair2(FutureExecutorService publicKey, FutureExecutorService privateKey, KeyMetadata keyMetadata) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.metadata = keyMetadata;
    }
}
