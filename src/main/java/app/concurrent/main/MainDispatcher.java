/*
 * Runs work two ways: dispatchBackground hands tasks to an AppContextFactory wrapping the given
 * executor, and mainExecutor posts them to the main thread via mainHandler.
 */
package app.concurrent.main;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import work.tasks.AppContextFactory;

public final class MainDispatcher implements Dispatcher {
    /**
     * Uses the main looper, so construction works from any thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AppContextFactory serialExecutor;

    public MainDispatcher(@NonNull Executor backgroundExecutor) {
        serialExecutor = new AppContextFactory(backgroundExecutor);
    }

    public final void dispatchBackground(Runnable task) {
        serialExecutor.execute(task);
    }

    public final Executor mainExecutor = new Executor() {
        @Override
        public final void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    };
}
