/*
 * Keeps one process-wide store over a SharedPreferences file and reads a saved Google sign-in
 * account back from it. getInstance lazily creates the single instance under a static lock.
 * getString reads one preference under a per-instance lock. readSignInAccount chains two such
 * reads: the first value selects the key of the second, whose text is parsed into an account.
 */
package app.signin;

import app.measurement.StringDecoder;

import app.rpc.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public final class AccountStore {

    @GuardedBy("sLk")
    @Nullable
    public static AccountStore sInstance;
    /**
     * Serializes the null check and creation in getInstance, so concurrent callers all receive the
     * same instance.
     */
    public static final ReentrantLock sLock = new ReentrantLock();
    /**
     * Held around every preference read made through getString.
     */
    public final ReentrantLock lock = new ReentrantLock();
    @GuardedBy("mLk")
    public final SharedPreferences prefs;

    public AccountStore(Context context) {
        // Mode 0 opens the file as private to the app.
        prefs = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
    }

    @NonNull
    public static AccountStore getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        sLock.lock();
        try {
            if (sInstance == null)
                sInstance = new AccountStore(context.getApplicationContext());
            AccountStore accountStore = sInstance;
            return accountStore;
        } finally {
            sLock.unlock();
        }
    }

    @Nullable
    public final String getString(@NonNull String key) {
        lock.lock();
        try {
            // Yields null when the key is absent.
            String str = prefs.getString(key, null);
            return str;
        } finally {
            lock.unlock();
        }
    }

    @Nullable
    public final GoogleSignInAccount readSignInAccount() {
        String str = getString(StringDecoder.decodeString(""));
        // A null or empty first value means no account is stored, so the method returns null
        // without a second read.
        if (!TextUtils.isEmpty(str)) {
            // The first stored value is part of the key under which the account JSON is kept.
            String str2 = StringDecoder.decodeString("");
            String decodeString = StringDecoder.decodeString("");
            StringBuilder stringBuilder = new StringBuilder((str2.length() + 1) + String.valueOf(str).length());
            stringBuilder.append(str2);
            stringBuilder.append(decodeString);
            // The key is two decoded parts followed by the stored value, so a stored value of
            // "abc" gives a key ending in "abc".
            stringBuilder.append(str);
            str2 = getString(stringBuilder.toString());
            if (str2 != null) {
                try {
                    return GoogleSignInAccount.uFI(str2);
                } catch (JSONException e) {
                    // Stored text that fails to parse gives the same null result as having no
                    // account.
                    return null;
                }
            }
        }
        return null;
    }
}
