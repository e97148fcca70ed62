/*
 * Caches a class loader taken from a dedicated idle thread. loadClassLoader fills
 * contextClassLoader once from getThreadContextLoader. That method creates loaderThread on first
 * use through createLoaderThread and reads the thread's context class loader. createLoaderThread
 * searches under the main thread's group for a named child group and a named thread in it, and
 * creates and starts an IdleThread only when none exists, so one thread is reused across calls.
 * All three methods are synchronized on the class.
 */
package ipc.loader;

import app.measurement.StringDecoder;

import android.os.Looper;

import androidx.annotation.Nullable;

public final class ThreadClassLoaders {
    @Nullable
    public static volatile ClassLoader contextClassLoader;
    @Nullable
    public static volatile Thread loaderThread;

    // Finds or starts the named idle thread in a dedicated group under the main thread's group.
    @Nullable
    public static synchronized Thread createLoaderThread() {
        ThreadGroup parentGroup = Looper.getMainLooper().getThread().getThreadGroup();
        // With no main-thread group there is nowhere to place the thread, so null flows up,
        // nothing is cached, and a later call tries again.
        if (parentGroup == null) {
            return null;
        }
        Thread thread = null;
        synchronized (Void.class) {
            try {
                ThreadGroup[] groups = new ThreadGroup[parentGroup.activeGroupCount()];
                parentGroup.enumerate(groups);
                ThreadGroup loaderGroup = null;
                for (ThreadGroup group : groups) {
                    if (StringDecoder.decodeString("").equals(group.getName())) {
                        loaderGroup = group;
                        break;
                    }
                }
                if (loaderGroup == null) {
                    loaderGroup = new ThreadGroup(parentGroup, StringDecoder.decodeString(""));
                }
                Thread[] threads = new Thread[loaderGroup.activeCount()];
                loaderGroup.enumerate(threads);
                int length = threads.length;
                for (int i = 0; i < length; i++) {
                    if (StringDecoder.decodeString("").equals(threads[i].getName())) {
                        thread = threads[i];
                        break;
                    }
                }
                if (thread == null) {
                    StringDecoder.decodeString("");
                    thread = new IdleThread(loaderGroup);
                    // The new thread starts with a null context class loader, so
                    // getThreadContextLoader returns null from it unless a loader is set later.
                    thread.setContextClassLoader(null);
                    thread.start();
                }
            } catch (SecurityException e) {
                e.getMessage();
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
        return thread;
    }

    @Nullable
    public static synchronized ClassLoader getThreadContextLoader() {
        ClassLoader loader = null;
        if (loaderThread == null) {
            loaderThread = createLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }
        synchronized (loaderThread) {
            try {
                loader = loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                e.getMessage();
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
        return loader;
    }

    @Nullable
    public static synchronized ClassLoader loadClassLoader() {
        if (contextClassLoader == null) {
            contextClassLoader = getThreadContextLoader();
        }
        return contextClassLoader;
    }
}
