/*
 * Reads a time value through a reflected static method and writes it into a shared timing message.
 * When a prior time is known, it also records the elapsed time and that prior value.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class TimeUpdateTask extends AsyncTask2 {
    public final long previousTime;

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // invoke with a null receiver requires a static method; reflection failures propagate out
        // of execute.
        long longValue = (Long) this.timeMethod.invoke(null, new Object[0]);
        // The builder stays locked across all setters, so other users of it see none or all of
        // this update; ensureMutable precedes each setter.
        synchronized (this.builder) {
            this.builder.ensureMutable();
            TimingMessage.setStartTime((TimingMessage) this.builder.instance, longValue);
            long previous = this.previousTime;
            // Zero means no prior time; for example, a previous value of 1000 and a current value
            // of 1600 record elapsed 600 and previous 1000.
            if (previous != 0L) {
                this.builder.ensureMutable();
                TimingMessage.setElapsed((TimingMessage) this.builder.instance, longValue - previous);
                long previousValue = this.previousTime;
                this.builder.ensureMutable();
                TimingMessage.setPrevious((TimingMessage) this.builder.instance, previousValue);
            }
        }
    }

    public TimeUpdateTask(CallbackHost callbackHost, RequestBuilder requestBuilder, long previousTime, int i) {
        super(callbackHost, Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), requestBuilder, i, 25);
        this.previousTime = previousTime;
    }
}
