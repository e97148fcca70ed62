package app.util.async;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public String namePrefix;
    public int priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    public PriorityThreadFactory(@NonNull String str) {
        this.namePrefix = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityThread priorityThread = new PriorityThread(runnable, this.namePrefix, this.priority);
        return priorityThread;
    }

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String str, int i) {
            super(runnable, str);
            this.priority = i;
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }
}
