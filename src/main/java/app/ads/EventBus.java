/*
 * Registers a PreferenceChangeListener on a named SharedPreferences store, at most once per name,
 * and keeps the listeners in a map keyed by name. One specific name selects the default shared
 * preferences instead of a named file. Each listener receives this bus, which gives it the context
 * and callback.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventBus {
    public final SignalsHelper callback;
    public final Context context;
    public final HashMap listeners = new HashMap();
    public final ArrayList pending = new ArrayList();

    public EventBus(Context context, SignalsHelper signalsHelper) {
        this.context = context;
        this.callback = signalsHelper;
    }

    public final synchronized void registerPreferences(String str) {
        if (!this.listeners.containsKey(str)) {
            SharedPreferences sharedPreferencesGetDefaultSharedPreferences = C.Strings.decodeString("").equals(str) ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(str, 0);
            PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(this, str);
            // SharedPreferences holds change listeners only weakly, so this map keeps each
            // listener reachable; without it, callbacks could stop after garbage collection.
            this.listeners.put(str, preferenceChangeListener);
            sharedPreferencesGetDefaultSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        }
    }
}
