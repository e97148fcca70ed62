/*
 * A background task that passes two long inputs, a context and an anchor view to a static method
 * invoked through reflection. It stores the results in the shared values map and in the builder's
 * SignalMessage. Inputs come from keys 1 and 2 of values, and results 1 and 3 overwrite those same
 * keys, so a later run reads the previous outputs.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class ViewMetricsTask extends AsyncTask2 {

    public final View anchorView;
    public final Context context;
    public final Map values;

    @Override
    public final void compute() throws IllegalAccessException, InvocationTargetException {
        long[] inputs = new long[2];
        inputs[0] = valueFor(1);
        inputs[1] = valueFor(2);

        // Falls back to the host's context when none was given.
        Context targetContext = this.context == null ? this.host.context : this.context;
        // A null receiver means the method must be static. It must return a long[] of at least
        // four entries: indices 0 and 2 go to the message, and 1 and 3 go back into values.
        long[] calculatedValues = (long[]) this.method.invoke(null, inputs, targetContext, this.anchorView);

        long totalRxBytes = calculatedValues[0];
        this.values.put(1, calculatedValues[1]);

        long startTimeMs = calculatedValues[2];
        this.values.put(2, calculatedValues[3]);

        // Both setters run under the builder's lock so the two values land together.
        // ensureInitialized runs before each write to the inner builder.
        synchronized (this.builder) {
            MessageBuilder current = this.builder;
            current.ensureInitialized();
            SignalMessage.setStartValue((SignalMessage) current.builder, totalRxBytes);

            MessageBuilder next = this.builder;
            next.ensureInitialized();
            SignalMessage.setEndValue((SignalMessage) next.builder, startTimeMs);
        }
    }

    public ViewMetricsTask(CallbackHost apiCallback, RequestBuilder builder, int threadPriority, Map values, View anchor, Context context) {
        super(apiCallback, Strings.decodeString(""), Strings.decodeString(""), builder, threadPriority, 85);
        this.values = values;
        this.anchorView = anchor;
        this.context = context;
    }

    public final long valueFor(int key) {
        if (this.values.containsKey(key)) {
            return (Long) this.values.get(key);
        }
        // A missing key yields Long.MIN_VALUE, which the invoked method receives in its place.
        return Long.MIN_VALUE;
    }
}
