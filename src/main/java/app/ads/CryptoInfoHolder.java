/*
 * Mutable crypto parameters for one media sample, kept next to a MediaCodec.CryptoInfo that the
 * constructor creates.
 */
package app.ads;

import android.media.MediaCodec;

import androidx.annotation.Nullable;

public final class CryptoInfoHolder {

    @Nullable public byte[] key;
    @Nullable public byte[] iv;
    public int mode;
    @Nullable public int[] numBytesOfClearData;
    @Nullable public int[]    numBytesOfEncryptedData;
    public int numSubSamples;

    public int encryptedBlocks;
    public int skipBlocks;

    public final MediaCodec.CryptoInfo cryptoInfo;

    // Only created on API level 24 and above.
    @Nullable public final FrameworkCryptoInfo frameworkInfo;

    public CryptoInfoHolder() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // The wrapper is built around the same CryptoInfo object, and below API level 24 it is
        // null, so callers must check it.
        frameworkInfo = SdkInfo.SDK_INT >= 24 ? new FrameworkCryptoInfo(cryptoInfo) : null;
    }
    
}
