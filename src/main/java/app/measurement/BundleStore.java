/*
 * Persists an Android Bundle of String, Long and Double values in SharedPreferences as a JSON
 * array with one object per entry, and keeps the last Bundle read or written in memory. getBundle
 * parses the stored text lazily on its first call, and setBundle writes the text and replaces the
 * cache, so later reads never touch preferences again. On write, values of other types are logged
 * and left out. On read, entries with an unknown type tag or bad content are logged and skipped.
 */
package app.measurement;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a bundle of string, long and double values in shared preferences as a JSON array.
 */
public final class BundleStore {
	/** The underlying shared preference key name */
	public final String prefsKey;

	/**
	 * Supplies both the preferences holding the JSON text and the runtime whose error logger
	 * reports bad entries.
	 */
	public final StorageContext context;

	/**
	 * Null until the first getBundle or setBundle call; after that getBundle returns it directly.
	 */
	public Bundle cachedBundle;

	/**
	 * Returned when nothing is stored or the stored text is not a JSON array, so getBundle never
	 * returns null.
	 */
	public final Bundle defaultBundle;

	public BundleStore(final StorageContext context) {
		this.context = context;

		final String name = luJu_2.xQ("");
		UD.r6S_2.oz(name);
		// The key is fixed for the life of the store; getBundle and setBundle both read and write
		// under it.
		this.prefsKey = name;

		this.defaultBundle = new Bundle();
	}

	public final Bundle getBundle() {
		if (this.cachedBundle == null) {
			final String savedValue = this.context.getPreferences().getString(this.prefsKey, null);
			if (savedValue != null) {
				try {
					Bundle bundle = new Bundle();
					final JSONArray jSONArray = new JSONArray(savedValue);
					for (int i = 0; i < jSONArray.length(); i++) {
						// Each entry has its own try, so one bad entry does not discard the rest:
						// a Long entry whose text fails Long.parseLong is logged and skipped, and
						// the others still load.
						try {
							JSONObject jSONObject = jSONArray.getJSONObject(i);
							final String string = jSONObject.getString(luJu_2.xQ(""));
							final String string2 = jSONObject.getString(luJu_2.xQ(""));
							if (string2.equals(luJu_2.xQ(""))) {
								bundle.putString(string, jSONObject.getString(luJu_2.xQ("")));
							} else if (string2.equals(luJu_2.xQ(""))) {
								// Values are saved as text, so each one is parsed back according
								// to the type tag stored beside it.
								bundle.putDouble(string, Double.parseDouble(jSONObject.getString(luJu_2.xQ(""))));
							} else if (string2.equals(luJu_2.xQ(""))) {
								bundle.putLong(string, Long.parseLong(jSONObject.getString(luJu_2.xQ(""))));
							} else {
								this.context
									.runtime
									.getLogger()
									.errorLogger
									.log(luJu_2.xQ(""), string2);
							}
						} catch (final JSONException | NumberFormatException e) {
							this.context
								.runtime
								.getLogger()
								.errorLogger
								.log(luJu_2.xQ(""));
						}
					}
					this.cachedBundle = bundle;
				} catch (final JSONException e) {
					// A failure to parse the whole array leaves the cache null, so the check below
					// falls back to the default bundle.
					this.context
						.runtime
						.getLogger()
						.errorLogger
						.log(luJu_2.xQ(""));
				}
			}

			if (this.cachedBundle == null) {
				this.cachedBundle = this.defaultBundle;
			}
		}
		return this.cachedBundle;
	}

	public final void setBundle(final Bundle eventDefaultParams) {
		Bundle newParams = eventDefaultParams;
		// A null argument is treated as an empty bundle, which removes the stored key.
		if (eventDefaultParams == null) {
			newParams = new Bundle();
		}

		final SharedPreferences.Editor editor = this.context.getPreferences().edit();
		// Removing the key, rather than saving an empty array, makes a later cold read fall back
		// to the default bundle.
		if (newParams.size() == 0) {
			editor.remove(this.prefsKey);
		} else {
			final String prefsKey = this.prefsKey;
			JSONArray jSONArray = new JSONArray();
			for (final String str : newParams.keySet()) {
				Object obj = newParams.get(str);
				if (obj != null) {
					try {
						JSONObject jSONObject = new JSONObject();
						jSONObject.put(luJu_2.xQ(""), str);
						// The value is saved with toString, for example Long 42 as "42" and Double
						// 1.5 as "1.5", which getBundle parses back by its tag.
						jSONObject.put(luJu_2.xQ(""), obj.toString());
						if (obj instanceof String) {
							jSONObject.put(luJu_2.xQ(""), luJu_2.xQ(""));
						} else if (obj instanceof Long) {
							jSONObject.put(luJu_2.xQ(""), luJu_2.xQ(""));
						} else if (obj instanceof Double) {
							jSONObject.put(luJu_2.xQ(""), luJu_2.xQ(""));
						} else {
							this.context
								.runtime
								.getLogger()
								.errorLogger
								.log(luJu_2.xQ(""), obj.getClass());
							// Skips the put below, so a value of any other type never reaches the
							// saved array.
							continue;
						}
						jSONArray.put(jSONObject);
					} catch (final JSONException e) {
						this.context
							.runtime
							.getLogger()
							.errorLogger
							.log(luJu_2.xQ(""), e);
					}
				}
			}
			editor.putString(prefsKey, jSONArray.toString());
		}
		editor.apply();
		// The caller's own Bundle is cached, including entries that were not saved, so a new store
		// reading the same key would not see those entries.
		this.cachedBundle = newParams;
	}
}
