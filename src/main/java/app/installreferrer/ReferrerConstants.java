/*
 * Holds one decoded referrer key string, computed when the class is initialized.
 */
package app.installreferrer;

import app.measurement.StringDecoder;

public final class ReferrerConstants {
	public final static String referrerKey = StringDecoder.decodeString("");

	static {
		StringDecoder.decodeString("");
	}
}
