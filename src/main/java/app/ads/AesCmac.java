/*
 * Serves one of two roles depending on the constructor used. Built from a key, it computes a
 * CMAC-style tag: two subkeys come from the encrypted zero block, full blocks are chained through
 * the cipher, and the last block is mixed with a subkey before the final encryption. Built from an
 * adapter, listener and config, it is an interstitial load callback that reports to the listener.
 * The three fields change type with the role, so each instance supports only its own role's
 * methods.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.strings.Strings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmac implements MediationAdLoadCallback, BytesTransform {
    // The cipher key, or the listener when used as a load callback.
    public final Object Keyable;
    // The first subkey, or the ad config when used as a load callback.
    public final Object firstSubkeyOrConfig;
    // The second subkey, or the adapter when used as a load callback.
    public final Object secondSubkeyOrAdapter;

    public AesCmac(byte[] key) {
        try {
            CryptoChecks.checkKeySize(key.length);
            String algorithm = Strings.decodeString("");
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            this.Keyable = keySpec;
            Cipher cipher = getCipher();
            cipher.init(1, (SecretKey) this.Keyable);
            // The first subkey derives from the encryption of sixteen zero bytes and the second
            // from the first, so these two steps cannot swap.
            this.firstSubkeyOrConfig = Preconditions.doubleBlock(cipher.doFinal(new byte[16]));
            this.secondSubkeyOrAdapter = Preconditions.doubleBlock((byte[]) this.firstSubkeyOrConfig);
        } catch (Throwable thrown) {
            // Checked exceptions from the key check or cipher setup leave unchanged, though the
            // constructor declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    public AesCmac(RtbAdapterWrapper adapter, Listener listener, AdConfig config) {
        this.secondSubkeyOrAdapter = adapter;
        this.Keyable = listener;
        this.firstSubkeyOrConfig = config;
    }

    /**
     * Hands out a cipher from MacRegistry only while Database.isEnabled(1) holds; otherwise it
     * throws GeneralSecurityException to the caller.
     */
    public static Cipher getCipher() throws GeneralSecurityException {
        if (Database.isEnabled(1)) {
            String transformation = Strings.decodeString("");
            return (Cipher) MacRegistry.instance.create(transformation);
        } else {
            String message = Strings.decodeString("");
            throw new GeneralSecurityException(message);
        }
    }

    @Override
    public final byte[] transform(byte[] data, int outputLength) throws GeneralSecurityException {
        // A tag is at most one block, so longer outputs are refused before any cipher work.
        if (outputLength > 16) {
            String message = Strings.decodeString("");
            throw new InvalidAlgorithmParameterException(message);
        } else {
            Cipher cipher = getCipher();
            cipher.init(1, (SecretKey) this.Keyable);
            int length = data.length;
            // Empty input still counts as one block: length 0 gives 1, 20 gives 2, and 32 gives 2.
            int blockCount = Math.max(1, (int) Math.ceil((double) length / 16.0));
            byte[] lastBlock;
            // A full last block, as for length 32, takes bytes 16 to 31 with the first subkey; a
            // partial one, as for length 20 or 0, is padded and takes the second subkey.
            if (blockCount * 16 == length) {
                byte[] firstSubkey = (byte[]) this.firstSubkeyOrConfig;
                lastBlock = Assertions.xorBlock(data, (blockCount - 1) * 16, firstSubkey, 0, 16);
            } else {
                lastBlock = Preconditions.padBlock(Arrays.copyOfRange(data, (blockCount - 1) * 16, length));
                lastBlock = Assertions.xorBlock(lastBlock, (byte[]) this.secondSubkeyOrAdapter);
            }

            byte[] state = new byte[16];

            // Chains every block but the last through the cipher; length 20 runs this once, for
            // bytes 0 to 15.
            for (int block = 0; block < blockCount - 1; ++block) {
                state = Assertions.xorBlock(state, 0, data, block * 16, 16);
                state = cipher.doFinal(state);
            }

            byte[] mac = Assertions.xorBlock(lastBlock, state);
            mac = cipher.doFinal(mac);
            return Arrays.copyOf(mac, outputLength);
        }
    }

    @Override
    public final void onFailure(AdError error) {
        Object listener = this.Keyable;

        try {
            ((Listener) listener).onLoadFailed(error.zza());
        } catch (RemoteException e) {
            AdLog.logError("", e);
        }
    }

    @Override
    @Nullable
    public final Object onSuccess(Object result) {
        MediationInterstitialAd ad = (MediationInterstitialAd) result;
        InterscrollerAdResult adResult = null;
        if (ad == null) {
            String message = Strings.decodeString("");
            AdLog.log(message);

            try {
                Listener listener = (Listener) this.Keyable;
                String error = Strings.decodeString("");
                listener.onLoadError(error);
            } catch (RemoteException e) {
                AdLog.logError("", e);
            }
        } else {
            try {
                RtbAdapterWrapper adapter = (RtbAdapterWrapper) this.secondSubkeyOrAdapter;
                adapter.interstitialAd = ad;
                Listener listener = (Listener) this.Keyable;
                listener.onLoaded();
            } catch (RemoteException e) {
                AdLog.logError("", e);
            }

            adResult = new InterscrollerAdResult((AdConfig) this.firstSubkeyOrConfig);
        }

        return adResult;
    }

    @Override
    public final void onFailure(String message) {
        // Wraps the text in an AdError with code 0 and hands it to the other overload.
        AdError error = new AdError(0, message, Strings.decodeString(""));
        this.onFailure(error);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
