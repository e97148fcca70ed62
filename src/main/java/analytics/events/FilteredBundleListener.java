/*
 * Repackages each bus event into a new bundle holding its name, value and parameters, and
 * dispatches it with code 3 to the forwarder's sink. Events with a null id or an ignored name are
 * dropped before any bundle is built.
 */
package analytics.events;

import app.measurement.Strings;

import android.os.Bundle;

import eventbus.EventBus;

import dispatch.EventDispatcher;

public final class FilteredBundleListener implements EventBus.Listener {
    public final ParamEventForwarder forwarder;

    @Override
    public final void onEvent(String id, String eventName, Bundle params, long value) {
        if (id == null || EventFilter.ignoredNames.contains(eventName)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putString(Strings.decodeString(""), eventName);
        eventBundle.putLong(Strings.decodeString(""), value);
        eventBundle.putBundle(Strings.decodeString(""), params);
        ((EventDispatcher) forwarder.parentEventSource).dispatch(3, eventBundle);
    }

    public FilteredBundleListener(ParamEventForwarder paramEventForwarder) {
        this.forwarder = paramEventForwarder;
    }
}
