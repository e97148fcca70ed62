package app.prefs;

import android.content.SharedPreferences;

import java.util.Collection;

/** A list of entries that is saved under one key of a preferences file, joined by a separator. */
public final class PrefsWriter {
    public final SharedPreferences sharedPrefs;
    public final String key;
    public final String separator;
    public final Collection<String> entries;

    public PrefsWriter(SharedPreferences sharedPrefs, String key, String separator, Collection<String> entries) {
        this.sharedPrefs = sharedPrefs;
        this.key = key;
        this.separator = separator;
        this.entries = entries;
    }
}
