/*
 * Creates threads that set their own Android process priority before running their task, with
 * background priority as the default; every thread from one factory takes namePrefix unchanged as
 * its name.
 */
package app.util.async;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public String namePrefix;
    public int priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    public PriorityThreadFactory(@NonNull String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, this.namePrefix, this.priority);
    }

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String name, int priority) {
            super(runnable, name);
            this.priority = priority;
        }

        @Override
        public final void run() {
            // The priority is set inside run, on the new thread itself, because the one-argument
            // setThreadPriority applies to the calling thread.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }
}
