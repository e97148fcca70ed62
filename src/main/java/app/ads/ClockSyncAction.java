/*
 * Background action that gets one Long by invoking clockMethod reflectively and caches it in a
 * static field, so the reflective call happens only once. On every run it writes that value as the
 * clock offset into the builder's message.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class ClockSyncAction extends AsyncTask2 {
    public static final Object LOCK = new Object();
    public static volatile Long cachedValue;
    @Override
    public final void runInBackground() throws IllegalAccessException, InvocationTargetException {
        // Double-checked locking: the volatile field lets later runs skip the lock once it is set,
        // and the second check under LOCK keeps concurrent first runs from invoking clockMethod
        // twice.
        if (cachedValue == null) {
            synchronized (LOCK) {
                if (cachedValue == null) {
                    cachedValue = (Long) clockMethod.invoke(null);
                }
            }
        }
        // Reset and the offset write happen as one step for any thread that locks the same
        // builder.
        synchronized (this.builder) {
            long longValue = cachedValue;
            this.builder.reset();
            AdsLogEvent.setClockOffset((AdsLogEvent) this.builder.message, longValue);
        }
    }
    public ClockSyncAction(CallbackHost callbackHost, RequestBuilder requestBuilder, int i) {
        super(callbackHost, Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), requestBuilder, i, 22);
    }
}
