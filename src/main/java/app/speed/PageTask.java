/*
 * Runnable whose single target object is cast according to kind at run time, so the target must
 * match the kind it was created with.
 */
package app.speed;

import app.prefs.PrefsWriter;

import android.content.SharedPreferences;

import com.cyrito.ui.home.main.wifi.StartTestSpeedPage;

// Kind 0 updates the speed test page; any other kind saves the writer's entries to its preferences.
public final class PageTask implements Runnable {

    public final int kind;

    public final Object target;

    public PageTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StartTestSpeedPage) this.target).hideScanViews();
                return;
            default:
                PrefsWriter prefsWriter = (PrefsWriter) this.target;
                // Locks the entries so that building the string and writing it form one step
                // against other code synchronizing on the same object.
                synchronized (prefsWriter.entries) {
                    SharedPreferences.Editor edit = prefsWriter.sharedPrefs.edit();
                    StringBuilder sb = new StringBuilder();
                    for (String entry : prefsWriter.entries) {
                        sb.append(entry);
                        // Every entry, the last one included, is followed by the separator:
                        // entries a and b with separator "," give "a,b,".
                        sb.append(prefsWriter.separator);
                    }
                    // commit writes synchronously and replaces the whole stored string under the
                    // key.
                    edit.putString(prefsWriter.key, sb.toString()).commit();
                }
                return;
        }
    }
}
