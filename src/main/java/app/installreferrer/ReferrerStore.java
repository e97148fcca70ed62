/*
 * Keeps the latest referrer in one static map, which saveReferrer replaces completely on each
 * call. ReferrerStateListener hands that map to callbacks.
 */
package app.installreferrer;

import app.measurement.StringDecoder;

import app.session.Logger2;

import java.util.HashMap;

public final class ReferrerStore {
	public static final Logger2 log = new Logger2(ReferrerStore.class.getSimpleName());
	/**
	 * Null until the first saveReferrer call. This raw map holds strings and boxed longs.
	 */
	public static HashMap data;

	public static void saveReferrer(String referrer, String referrerSource, long referrerClickTimestamp, long referrerInvokeTimestamp,
		String referrerVersion, long referrerClickTimestampServer, long referrerInvokeTimestampServer) {

		// Because the map is replaced instead of cleared, a map already handed to a callback keeps
		// its old contents.
		data = new HashMap();

		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");
		StringDecoder.decodeString("");

		data.put(StringDecoder.decodeString(""), referrer);
		data.put(StringDecoder.decodeString(""), referrerSource);
		// Long arguments are autoboxed, so -1 markers are stored as Long values instead of being
		// left out.
		data.put(StringDecoder.decodeString(""), referrerClickTimestamp);
		data.put(StringDecoder.decodeString(""), referrerInvokeTimestamp);
		// Records when this save happened in epoch milliseconds, while the details timestamps
		// stored beside it are in seconds.
		data.put(StringDecoder.decodeString(""), System.currentTimeMillis());
		data.put(StringDecoder.decodeString(""), referrerVersion);
		data.put(StringDecoder.decodeString(""), referrerClickTimestampServer);
		data.put(StringDecoder.decodeString(""), referrerInvokeTimestampServer);
	}
}
