/*
 * Static guards that throw when a condition fails. The thread checks compare the calling thread's
 * Looper with the main Looper or a given Handler's Looper. The string and reference checks return
 * their argument when it is valid, and the state and argument checks throw IllegalStateException
 * or IllegalArgumentException. Overloads that take a message object pass it through
 * String.valueOf, so a null message becomes the text "null".
 */
package app.rpc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.measurement.StringTable;

public final class Preconditions {


    public static void checkMainThread(@NonNull String str) {
        // Looper.myLooper() is null on a thread without a Looper, so such a thread fails this
        // check.
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(str);
        }
    }



    public static void checkLooper(@NonNull Handler handler) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != handler.getLooper()) {
            // A thread without a Looper has no thread name to report, so a table string is used in
            // its place.
            String str = myLooper != null ? myLooper.getThread().getName() : StringTable.decodeString("");
            String str2 = StringTable.decodeString("") + handler.getLooper().getThread().getName() + StringTable.decodeString("") + str + StringTable.decodeString("");
            throw new IllegalStateException(str2);
        }
    }


    public static void checkNotMainThread(@NonNull String str) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(str);
        }
    }

    @EnsuresNonNull({"#1"})
    @NonNull
    public static String checkNotEmpty(@Nullable String str, @NonNull Object obj) {
        // TextUtils.isEmpty treats both null and "" as empty; a string of spaces passes.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        throw new IllegalArgumentException(String.valueOf(obj));
    }

    @EnsuresNonNull({"#1"})
    @NonNull
    public static String checkNotEmpty(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        throw new IllegalArgumentException(StringTable.decodeString(""));
    }

    @EnsuresNonNull({"#1"})
    @NonNull
    public static <T> T checkNotNull(@Nullable T t) {
        // Returning the same reference lets callers check and assign in one expression.
        if (t != null) {
            return t;
        }
        throw new NullPointerException(StringTable.decodeString(""));
    }

    @EnsuresNonNull({"#1"})
    @NonNull
    public static <T> T checkNotNull(@NonNull T t, @NonNull Object obj) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(String.valueOf(obj));
    }


    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }


    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean z, @NonNull Object obj) {
        if (!z) {
            throw new IllegalStateException(String.valueOf(obj));
        }
    }


    public static void checkArgument(boolean z, @NonNull Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }
}
