/*
 * Reacts to calls made through a dynamic proxy by method name, and handles only two names. One
 * name queues an UpdateSessionTask stamped with the current time. The other clears a cached object
 * if one exists and queues a PersistSessionTask. Building the handler marks the tracker's
 * callbacks as hooked, which SessionTracker.registerReceiver uses to decide whether to skip
 * registration.
 */
package app.session;

import com.singular.sdk.internal.fgbCS_2;
import com.singular.sdk.internal.oz_2;
import measurement.StringTable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles calls made on the callback proxy registered with the application.
 */
public final class CallbackProxyHandler implements InvocationHandler {

    public static final TagLogger log = new TagLogger(CallbackProxyHandler.class.getSimpleName());

    public final SessionTracker tracker;

    public CallbackProxyHandler(SessionTracker tracker) {
        this.tracker = tracker;
        tracker.callbacksHooked = true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls whose method name matches neither branch do nothing and return null.
        if (StringTable.decode("").equals(method.getName())) {
            long timestamp = System.currentTimeMillis();
            // While this shared flag is set, no update task is queued; PersistSessionTask clears
            // the flag at the end of its run.
            if (!fgbCS_2.xtKLh.IiKaXw.EG0Bxd) {
                SessionTracker.log.debugFormat(StringTable.decode(""), timestamp);
                tracker.sdk.oz(new UpdateSessionTask(tracker, timestamp));
            }
        } else if (StringTable.decode("").equals(method.getName())) {
            oz_2 cache = oz_2.YQutwv;
            if (cache != null) {
                cache.IiKaXw();
            }
            long timestamp = System.currentTimeMillis();
            SessionTracker.log.debugFormat(StringTable.decode(""), timestamp);
            tracker.sdk.oz(new PersistSessionTask(tracker, timestamp));
        }
        return null;
    }
}
