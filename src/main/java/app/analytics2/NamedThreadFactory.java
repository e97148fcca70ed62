/*
 * Makes threads through the JDK's default thread factory and gives each thread the same fixed
 * name.
 */
package app.analytics2;

import app.measurement.StringTable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        // Renaming after creation keeps the other settings the delegate applied to the thread.
        thread.setName(StringTable.StringDecoder.decodeString(""));
        return thread;
    }
}
