package app.ads;

import app.measurement.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates the shared {@link MessageDigest} and notifies {@link CryptoUtils#initLatch} once initialization has been finished.
 */
public final class DigestInitializer implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            CryptoUtils.digest = MessageDigest.getInstance(StringDecoder.decode("g76k"));
        }
        catch (NoSuchAlgorithmException ex)
        {
            // ignored
        }
        finally
        {
            CryptoUtils.initLatch.countDown();
        }
    }
}
