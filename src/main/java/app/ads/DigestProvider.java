/*
 * Base for classes that turn a string into digest bytes, offering a lazily created MessageDigest
 * that all instances share through a static field.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class DigestProvider {

	@Nullable
	public static MessageDigest sharedDigest;
	public final Object digestLock = new Object();

	public abstract byte[] digest(String data);

	@Nullable
	public final MessageDigest getDigest() {
		synchronized (digestLock) {
			if (sharedDigest != null) {
				return sharedDigest;
			}
			// Two attempts are made; if both throw, null is returned and the next call tries
			// again.
			for (int i = 0; i < 2; i++) {
				try {
					sharedDigest =
						MessageDigest.getInstance(
							Strings.decodeString("g76k")
						);
				} catch (NoSuchAlgorithmException e) {

				}
			}
			return sharedDigest;
		}
	}
}
