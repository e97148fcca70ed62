/*
 * Wraps a ReferrerCallback and forwards each referrer map to it with every key prepended by one
 * decoded prefix string. A null map is passed through unchanged.
 */
package app.installreferrer;

import app.measurement.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class PrefixedCallback implements ReferrerCallback {
	public final ReferrerCallback delegate;

	public PrefixedCallback(ReferrerCallback delegate) {
		super();

		this.delegate = delegate;
	}

	@Override
	public final void onReferrer(Map<String, Object> params) {
		if (params == null) {
			delegate.onReferrer(null);
			return;
		}

		// Building a new map leaves the caller's map unmodified.
		Map<String, Object> prefixed = new HashMap<>();

		for (Map.Entry<String, Object> entry : params.entrySet()) {
			prefixed.put(StringDecoder.decodeString("") + entry.getKey(), entry.getValue());
		}

		delegate.onReferrer(prefixed);
	}
}
