/*
 * One handle to the identity object, dispatcher, event queue, Android context and logger.
 */
package app.measurement;

import android.content.Context;

public interface AppComponents {
    app.hiddenapi.AdsIdentity getConfig();

    TaskDispatcher getDispatcher();

    flagconfig.EventQueue getEventQueue();

    Context getContext();

    AppLogger getLogger();
}
