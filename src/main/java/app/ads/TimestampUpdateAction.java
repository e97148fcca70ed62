/*
 * Task that first sets the log event's timestamp to -1, then replaces it with the long returned by
 * a static method called reflectively with the request.
 */
package app.ads;

import strings.Strings;

import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdateAction extends AsyncTask2
{
    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // The message is built before each write. If the reflective call throws, the timestamp
        // stays at -1.
        this.builder.ensureBuilt();
        AdsLogEvent.setTimestamp((AdsLogEvent)this.builder.message, -1L);
        final MessageBuilder2 builder = this.builder;
        // The method must return a value that unboxes to long. A null return throws here, leaving
        // the -1 in place.
        final long longValue = (long)this.method.invoke(null, new Object[] { this.request.request });
        builder.ensureBuilt();
        AdsLogEvent.setTimestamp((AdsLogEvent)builder.message, longValue);
    }
    
    public TimestampUpdateAction(final CallbackHost host, final RequestBuilder requestBuilder, final int n) {
        super(host, Strings.decodeString(""), Strings.decodeString(""), requestBuilder, n, 12);
    }
}
