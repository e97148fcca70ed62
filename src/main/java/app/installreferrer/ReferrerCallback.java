/*
 * Receives a referrer parameter map once a lookup finishes; the map may be null.
 */
package app.installreferrer;

import java.util.Map;

public interface ReferrerCallback {
	void onReferrer(Map<String, Object> params);
}
