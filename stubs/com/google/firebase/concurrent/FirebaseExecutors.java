// Stand-in for Firebase's executors (not served by the registry): only the member the app calls.
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;

public final class FirebaseExecutors {
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
