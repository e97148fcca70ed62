/*
 * Immutable holder of seven size and type parameters; the constructor copies each argument into a
 * final field with no checks, so ranges are left to the caller.
 */
package app.ads;

public final class AesCtrHmacParams2 {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final int ivSize;
    public final int hashLength;
    public final int segmentSize;
    
    public final byte[] outputPrefix;
    public final int curveType;

    /**
     * Arguments go key, tag, IV, hash length, segment, curve type, then prefix; the prefix array
     * is kept by reference, so later changes by the caller show through.
     */
    public AesCtrHmacParams2(
                            int keySize,
                            int tagSize,
                            int ivSize,
                            int hashLength,
                            int segmentSize,
                            int curveType,
                            byte[] outputPrefix) {
        
        this.keySizeBytes = keySize;
        this.tagSizeBytes = tagSize;
        this.ivSize = ivSize;
        this.segmentSize = segmentSize;
        this.hashLength = hashLength;
        this.curveType = curveType;
        
        this.outputPrefix = outputPrefix;
    }

}
