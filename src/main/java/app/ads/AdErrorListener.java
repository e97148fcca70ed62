/*
 * Callbacks reporting a task's start, completion, failure with its throwable, and free-form log
 * lines.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

public interface AdErrorListener {
    void onCompleted(zzfcu task, String str);

    void onFailed(zzfcu task, String str, Throwable th);

    void onLog(String str);

    void onStarted(zzfcu task, String str);
}
