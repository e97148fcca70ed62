/*
 * SettingsReader over the SharedPreferences held by a SettingsCache. Each typed getter first reads
 * the value as its own type; the boolean, long and double getters catch the ClassCastException
 * raised when the key holds another type and read it again as a string or int.
 */
package app.ads;

public final class PrefsReader implements SettingsReader {
    public final SettingsCache prefs;

    public PrefsReader(SettingsCache settingsCache) {
        this.prefs = settingsCache;
    }

    @Override
    public final Boolean getBoolean(String key, boolean defaultValue) {
        try {
            return Boolean.valueOf(this.prefs.prefs.getBoolean(key, defaultValue));
        } catch (ClassCastException unused) {
            // Stored strings parse with Boolean.valueOf, so only "true" in any letter case gives
            // true.
            return Boolean.valueOf(this.prefs.prefs.getString(key, String.valueOf(defaultValue)));
        }
    }

    @Override
    public final Long getLong(String key, long defaultValue) {
        try {
            return Long.valueOf(this.prefs.prefs.getLong(key, defaultValue));
        } catch (ClassCastException unused) {
            // Falls back to an int value, with the default cast to int for this read, so
            // 5000000000 would become 705032704.
            return Long.valueOf((long) this.prefs.prefs.getInt(key, (int) defaultValue));
        }
    }

    @Override
    public final String getString(String key, String defaultValue) {
        // No fallback here: a non-string value throws ClassCastException to the caller.
        return this.prefs.prefs.getString(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, double defaultValue) {
        try {
            // Values go through float, so precision is lost: a default of 0.1 comes back as
            // 0.10000000149011612.
            return Double.valueOf((double) this.prefs.prefs.getFloat(key, (float) defaultValue));
        } catch (ClassCastException unused) {
            return Double.valueOf(this.prefs.prefs.getString(key, String.valueOf(defaultValue)));
        }
    }
}
