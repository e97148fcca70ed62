/*
 * Declares an asynchronous token fetch returning a Play services Task, plus a synchronous read of
 * the current token that may be null and a way to clear it.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public interface TokenSource {
    @NonNull
    Task<String> fetchToken();

    void clearToken();

    @Nullable
    String getToken();
}
