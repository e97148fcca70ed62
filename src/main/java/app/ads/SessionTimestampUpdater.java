/*
 * Async task with the fixed code 51 that, while holding the shared builder as its lock, invokes a
 * static method reflectively, parses the string it returns into a pair of longs, and writes the
 * first as start time and the second as end time.
 */
package app.ads;

import common.EncodedStrings;

import java.lang.reflect.InvocationTargetException;

public final class SessionTimestampUpdater extends AsyncTask2 {
    public SessionTimestampUpdater(
            CallbackHost service, RequestBuilder googleFuture, int kind) {
        super(service, EncodedStrings.decodeString(""), EncodedStrings.decodeString(""), googleFuture, kind, 51);
    }

    @Override
    public final void writeTimestamps() throws IllegalAccessException, InvocationTargetException {
        synchronized (super.lock) {
            LongPairMap result = new LongPairMap((String) super.method.invoke(null));
            Builder builder = super.lock;
            long startTime = result.first;
            // copyOnWrite runs before each setter so the builder's instance can be changed; both
            // writes happen under the same lock.
            builder.copyOnWrite();
            TimestampSignals.setStartTime((TimestampSignals) builder.instance, startTime);
            Builder builder2 = super.lock;
            long endTime = result.second;
            builder2.copyOnWrite();
            TimestampSignals.setEndTime((TimestampSignals) builder2.instance, endTime);
        }
    }
}
