/*
 * Wraps one private SharedPreferences file for the app and writes or removes single values
 * synchronously. Each change uses commit, which blocks until the write finishes and returns
 * whether it succeeded. A false result is turned into an IOException that names the key and the
 * package. Only String, Long and Boolean values are accepted, and any other type raises
 * IllegalArgumentException before anything is written.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public final class PrefsStore {
    public static PrefsStore instance;
    /**
     * Used only to name the package in error messages.
     */
    public final String packageName;
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.packageName = context.getPackageName();
        String key  = Strings.decodeString("");

        // Opened in private mode, not available to other apps.
        this.prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public final void putValue(String str, Object obj) throws IOException {
        boolean committed;
        String message;
        String packageName;
        SharedPreferences.Editor edit;
        // Only exact String, Long and Boolean objects match. For example, putValue(k, 5) autoboxes
        // to Integer and falls through to the IllegalArgumentException.
        if (obj instanceof String) {
            edit = this.prefs.edit();
            committed = edit.putString(str, (String) obj).commit();
        } else if (obj instanceof Long) {
            edit = this.prefs.edit();
            committed = edit.putLong(str, ((Long) obj).longValue()).commit();
        } else if (obj instanceof Boolean) {
            edit = this.prefs.edit();
            committed = edit.putBoolean(str, ((Boolean) obj).booleanValue()).commit();
        } else {
            // A null value throws NullPointerException at getClass, not the
            // IllegalArgumentException built below.
            String valueOf = String.valueOf(obj.getClass());
            packageName = this.packageName;
            message = Strings.decodeString("") + valueOf + Strings.decodeString("") + packageName;
            Strings.decodeString("");
            throw new IllegalArgumentException(message);
        }
        if (!committed) {
            packageName = this.packageName;
            message = Strings.decodeString("") + str + Strings.decodeString("") + packageName;
            Strings.decodeString("");
            throw new IOException(message);
        }
    }

    public final void removeValue(String str) throws IOException {
        // A failed commit for a removal raises IOException in the same way as a failed write.
        if (!this.prefs.edit().remove(str).commit()) {
            String packageName = this.packageName;
            String message = Strings.decodeString("") + str + Strings.decodeString("") + packageName;
            Strings.decodeString("");
            throw new IOException(message);
        }
    }
}
