/*
 * A task that calls a reflected method to get a string identifier and writes it into a builder it
 * shares with other code. The constructor passes fixed arguments to AsyncTask2, including the
 * value 89, along with the caller's host, request builder and int.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class AdIdUpdater extends AsyncTask2 {
    @Override
    public final void applyIdentifier() throws IllegalAccessException, InvocationTargetException {
        // The receiver is null, so the reflected method must be static; the result is cast to
        // String and fails if it is anything else.
        final String identifier = (String) this.method.invoke(null, new Object[0]);
        // The builder itself is the lock, so ensureMutable and setValue happen as one step for
        // anyone who locks the same builder.
        synchronized (this.builder) {
            MessageBuilder2 builder = this.builder;
            builder.ensureMutable();
            AdsLogEvent.setValue((AdsLogEvent) builder.instance, identifier);
        }
    }

    public AdIdUpdater(CallbackHost callbackHost, RequestBuilder requestBuilder, int i) {
        super(callbackHost, Strings.Strings.decodeString(""), Strings.Strings.decodeString(""),
                requestBuilder, i, 89);
    }
}
