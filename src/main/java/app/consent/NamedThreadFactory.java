/*
 * Creates threads on behalf of a SerialExecutor, naming each from a fixed string and the
 * executor's next counter value, and records the newest thread in the executor's ownerRef.
 */
package app.consent;

import app.ads.AdStringUtils;
import app.measurement.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final SerialExecutor executor;

    public NamedThreadFactory(SerialExecutor serialExecutor) {
        this.executor = serialExecutor;
        StringDecoder.decodeString("");
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        SerialExecutor serialExecutor = this.executor;
        // Each call takes a fresh value from the counter shared through the executor, so
        // successive threads get different numbers in their names.
        int andIncrement = serialExecutor.counter.getAndIncrement();
        String name = AdStringUtils.concatInt("", new StringBuilder(), andIncrement);
        Thread thread = new Thread(runnable, name);
        // Each new thread replaces ownerRef; being weak, the reference does not keep a finished
        // thread from being collected.
        serialExecutor.ownerRef = new WeakReference<>(thread);
        return thread;
    }
}
