/*
 * Keeps session timing state and decides whether a given time starts a new session. The
 * constructor loads saved values from private shared preferences, runs checkSession for the
 * current time, and tries to install a dynamic proxy on the application through a method found by
 * name. It then registers the connectivity receiver. The proxy's handler later queues tasks that
 * read and write these same public fields.
 */
package app.session;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.singular.sdk.internal.fgbCS_2;
import measurement.StringTable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Tracks session start and event times, hooks the application callback proxy and registers the connectivity receiver.
 */
public final class SessionTracker {

    public static final TagLogger log =
            new TagLogger(StringTable.decode(""));

    /**
     * Becomes true as soon as a CallbackProxyHandler is built for this tracker, even if installing
     * the proxy then fails.
     */
    public boolean callbacksHooked = false;

    public final fgbCS_2 sdk;

    public final SessionReceivers.ConnectivityReceiver receiver;

    /**
     * -1 means no saved session; checkSession treats any value not above zero as having no current
     * session.
     */
    public long sessionStart = -1;

    public long lastEventTime = -1;

    public long accumulatedTime = 0;

    public boolean needsReceiver = true;

    public SessionTracker(fgbCS_2 instance) {
        sdk = instance;

        receiver = new SessionReceivers.ConnectivityReceiver(instance);

        {
            SharedPreferences sp = instance.e0nA
                    .getSharedPreferences(StringTable.decode(""), Context.MODE_PRIVATE);
            sessionStart = sp
                    .getLong(StringTable.decode(""), -1);
            lastEventTime = sp.getLong(StringTable.decode(""), -1);
            // When the first key holds no value, a second key is read, still defaulting to -1.
            if (lastEventTime < 0) {
                lastEventTime = sp.getLong(StringTable.decode(""), -1);
            }
            accumulatedTime = sp.getLong(StringTable.decode(""), 0);
        }

        log.debugFormat(StringTable.decode(""), toString());

        long now = System.currentTimeMillis();
        // Runs before the proxy is installed, so a new session may begin during construction.
        checkSession(now);

        Application app = (Application)sdk.e0nA;

        // attempt to register the callback proxy on the application
        if (!callbacksHooked) {
            InvocationHandler handler = new CallbackProxyHandler(this);
            try {
                Class type = Class.forName(StringTable.decode(""));
                // The proxy implements only the interface loaded by name; each of its calls
                // reaches CallbackProxyHandler.invoke.
                Object proxy = Proxy.newProxyInstance(Application.class.getClassLoader(),
                        new Class[] { type }, handler);
                Method m = null;
                // Takes the first public Application method with a matching name; overloads are
                // not told apart.
                for (Method check : Application.class.getMethods()) {
                    if (check.getName().equals(StringTable.decode(""))) {
                        m = check;
                        break;
                    }
                }
                if (m != null) {
                    m.invoke(app, proxy);
                    CallbackProxyHandler.log.debug(StringTable.decode(""));
                } else {
                    CallbackProxyHandler.log.warn(StringTable.decode(""));
                }
            } catch (Throwable t) {
                CallbackProxyHandler.log.error(StringTable.decode(""), t);
            }
        }

        registerReceiver();
    }

    /**
     * Returns true when it starts a new session. A non-null field on the shared instance always
     * forces a new session. Otherwise an existing session continues while the gap since the last
     * event is below the timeout.
     */
    public boolean checkSession(long timestamp) {
        fgbCS_2.xtKLh.b.dataProvider.initialize(
                fgbCS_2.xtKLh.b, fgbCS_2.xtKLh.e0nA);
        if (fgbCS_2.xtKLh.IiKaXw.ANYI != null) {
            beginSession(timestamp);
            return true;
        }
        boolean hasCurrentSession = sessionStart > 0;
        if (hasCurrentSession) {
            // The timeout is read in seconds and scaled to milliseconds. Example: timeout 60, last
            // event 100000, timestamp 150000 gives a gap of 50000 < 60000, so the session is alive
            // and false is returned.
            boolean sessionAlive = (timestamp - lastEventTime) < (sdk.IiKaXw.oz * 1000L);
            if (sessionAlive) {
                return false;
            }
        }
        beginSession(timestamp);
        return true;
    }

    public void beginSession(long timestamp) {
        log.debugFormat(StringTable.decode(""), timestamp);

        sessionStart = timestamp;
        // Accumulated time restarts at zero for every new session.
        accumulatedTime = 0;

        // A timestamp of zero or below still resets the fields but posts no InitParams work.
        if (timestamp > 0) {
            if (sdk.xQ().getBoolean(StringTable.decode(""), false)) {
                fgbCS_2.YQutwv.debug(StringTable.decode(""));
            } else {
                // Posting at the front makes InitParams run before messages already queued on that
                // handler.
                sdk.R.e0nA().postAtFrontOfQueue(
                        new InitParams(sdk, timestamp));
            }
        }
    }

    public void registerReceiver() {
        // skip registration when the receiver is no longer needed and the callbacks are hooked
        if (!needsReceiver) {
            if (callbacksHooked) {
                return;
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringTable.decode(""));
        // Registers the same receiver instance each time this runs without the skip, filtered to
        // one decoded action.
        sdk.e0nA.registerReceiver(receiver, filter);
        log.debug(StringTable.decode(""));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringTable.decode(""));
        sb.append(StringTable.decode(""));
        // Start and last event time are appended through a helper; accumulated time and the
        // closing brace are appended directly.
        android.support.v4.media.session.xQ_2.xQ(sb, sessionStart, "");
        android.support.v4.media.session.xQ_2.xQ(sb, lastEventTime, "YprileWe");
        return sb.append(accumulatedTime).append('}').toString();
    }
}
