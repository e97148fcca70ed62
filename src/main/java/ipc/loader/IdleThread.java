/*
 * A named thread in a given group, created and started by ThreadClassLoaders as a long-lived
 * thread whose context class loader is read later.
 */
package ipc.loader;

import app.measurement.StringDecoder;

public final class IdleThread extends Thread {
    public IdleThread(ThreadGroup threadGroup) {
        super(threadGroup, StringDecoder.decodeString(""));
    }

    // Parks forever at the lowest priority; only an interrupt ends it.
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        // wait needs this thread's own monitor, hence the synchronized block; a notify only loops
        // back into wait.
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
