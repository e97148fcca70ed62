/*
 * Creates threads named from decoded text, the given prefix and a running counter, so each thread
 * a factory makes gets a distinct number.
 */
package app.ads;

import app.measurement.StringDecoder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory
{
    public final String namePrefix;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory3(String namePrefix)
    {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        // Numbering starts at 1, and getAndIncrement keeps numbers unique across concurrent
        // callers; e.g. the third thread gets 3.
        int threadNumber = threadCount.getAndIncrement();
        String threadName = StringDecoder.decode("") + this.namePrefix + StringDecoder.decode("") + threadNumber;
        return new Thread(runnable, threadName);
    }
}
