/*
 * Serves typed flag values from SharedPreferences, with a Bundle cache and a JSON cache in front.
 * getFlag waits up to 5 seconds for initialized to open and returns the flag's default while ready
 * is false or prefs is null. As a preference listener, it rebuilds the JSON cache when one key
 * changes. Disk reads run with StrictMode relaxed only for the call and restored afterwards.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class SettingsCache implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Object lock = new Object();
    public final ConditionVariable initialized = new ConditionVariable();

    public volatile boolean ready = false;

    public volatile boolean failed = false;
    @Nullable
    public SharedPreferences prefs = null;
    public Context appContext;
    public Bundle bundleCache = new Bundle();
    public JSONObject jsonCache = new JSONObject();

    public final Object getFlag(PrefFlag flag) {
        // block returns false on timeout. The wait then throws IllegalStateException unless failed
        // is set, in which case the lookup goes on and ends at the default below.
        if (!this.initialized.block(5000L)) {
            synchronized (this.lock) {
                if (!this.failed) {
                    throw new IllegalStateException(Res.Strings.get(""));
                }
            }
        }
        // The check is repeated under the lock so a reader sees prefs and ready as set by code
        // holding the same lock.
        if (!this.ready || this.prefs == null) {
            synchronized (this.lock) {
                if (!this.ready || this.prefs == null) {
                    return flag.defaultValue;
                }
            }
        }
        // Source 2 reads only the bundle, with a null bundle giving the default. Source 1 uses
        // JSON only when the key is present and otherwise falls through to SharedPreferences.
        if (flag.source == 2) {
            if (this.bundleCache == null) {
                return flag.defaultValue;
            }
            return flag.fromBundle(this.bundleCache);
        }
        if (flag.source == 1 && this.jsonCache.has(flag.key)) {
            return flag.fromJson(this.jsonCache);
        }
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            // Disk reads and writes are allowed just for this read. The finally block restores the
            // caller's policy even if fromPreferences throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                    .permitDiskReads()
                    .permitDiskWrites()
                    .build());
            return flag.fromPreferences(this.prefs);
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only one key triggers a reload, and changes to any other key leave the JSON cache as it
        // is.
        if (Res.Strings.get("").equals(str)) {
            reloadJson();
        }
    }

    public final void reloadJson() {
        // No reload happens before prefs is set, so the empty initial JSONObject stays in place.
        if (this.prefs == null) {
            return;
        }
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            String string;
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                        .permitDiskReads()
                        .permitDiskWrites()
                        .build());
                // If the key is missing, a fixed default string from Res.Strings is parsed
                // instead.
                string = this.prefs.getString(Res.Strings.get(""), Res.Strings.get(""));
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            this.jsonCache = new JSONObject(string);
        } catch (JSONException e) {
            // a malformed stored value keeps the previous JSON
        }
    }
}
