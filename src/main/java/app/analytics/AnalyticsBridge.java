/*
 * Adapts the DebugLog interface onto an AnalyticsDelegate. Events, user properties and conditional
 * user properties are checked with EventFilter, then either passed to the delegate or handed to
 * its ClientContext.enqueue as task objects. Conditional properties travel as Bundles in both
 * directions: getConditionalUserProperties unpacks Bundles into DebugLog.ConditionalProperty
 * objects, and setConditionalUserProperty packs them back after validation. Listener registration
 * keeps at most one forwarder per event name in a concurrent map shared across calls.
 */
package app.analytics;

import app.measurement.StringDecoder;
import app.measurement.BundleHelper;

import app.rpc.Preconditions;

import app.sdk.AnalyticsDelegate;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics2.ConditionalPropertyTask;
import app.analytics2.ClientContext;
import app.analytics2.ClearUserPropertyTask;
import app.analytics2.SetUserPropertyTask;

import analytics.events.EventFilter;
import analytics.events.EventForwarder;
import analytics.events.ParamEventForwarder;

/**
 * Implements DebugLog by holding one AnalyticsDelegate and reaching its clientContext for every
 * read and queued write.
 */
public final class AnalyticsBridge implements DebugLog {
    /**
     * Shared static slot; volatile makes a write by one thread visible to reads on other threads
     * without locking.
     */
    public static volatile AnalyticsBridge instance;

    /**
     * Never null, because the constructor rejects null.
     */
    public final AnalyticsDelegate delegate;
    /**
     * Maps an event name to the forwarder built for it in registerListener; it is concurrent so
     * registrations from different threads do not corrupt the map.
     */
    public final ConcurrentHashMap handlers;

    /**
     * Preconditions.checkNotNull rejects a null delegate at construction, so the other methods
     * dereference it without checks.
     */
    public AnalyticsBridge(AnalyticsDelegate delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        handlers = new ConcurrentHashMap();
    }

    /**
     * Asks the client context for the stored conditional properties of one origin and converts
     * each returned Bundle into a ConditionalProperty; an empty result from the context gives an
     * empty list.
     */
    @Override
    @NonNull
    public final List getConditionalUserProperties(@NonNull String origin) {
        List conditionalProperties = new ArrayList();

        // The unchecked cast assumes the context returns a list of Bundles; any other element type
        // fails here with ClassCastException.
        for (Bundle bundle : (List<Bundle>) this.delegate.clientContext.getConditionalUserProperties(origin, "")) {
            Preconditions.checkNotNull(bundle);
            DebugLog.ConditionalProperty property = new DebugLog.ConditionalProperty();
            // Origin and name are required: checkNotNull throws if either entry is absent, which
            // aborts the whole call rather than skipping that one property.
            String propertyOrigin = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            Preconditions.checkNotNull(propertyOrigin);
            property.origin = propertyOrigin;
            String propertyName = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            Preconditions.checkNotNull(propertyName);
            property.name = propertyName;
            // The value is read as a plain Object so that a property can hold any type.
            property.value = BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Object.class, null);
            property.triggerEventName = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            // Numeric fields fall back to 0 when absent, so a Bundle without a timeout entry
            // yields a triggerTimeout of 0 rather than null.
            Long zero = 0L;
            property.triggerTimeout = (Long) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Long.class, zero);
            property.timedOutEventName = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            property.timedOutParams = (Bundle) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Bundle.class, null);
            property.triggerEvent = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            property.triggerParams = (Bundle) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Bundle.class, null);
            property.timeToLive = (Long) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Long.class, zero);
            property.expiredEventName = (String) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), String.class, null);
            property.expiredParams = (Bundle) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Bundle.class, null);
            // active falls back to false when its entry is missing.
            property.active = (Boolean) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Boolean.class, Boolean.FALSE);
            property.creationTimestamp = (Long) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Long.class, zero);
            property.triggeredTimestamp = (Long) BundleHelper.getValue(bundle, StringDecoder.decodeString(""), Long.class, zero);
            conditionalProperties.add(property);
        }

        return conditionalProperties;
    }

    /**
     * Returns whatever limit the client context reports for this origin, with no checks here.
     */
    @Override
    public final int getMaxUserProperties(@NonNull String origin) {
        return delegate.clientContext.getMaxUserProperties(origin);
    }

    /**
     * Forwards an event only if all three EventFilter checks pass, in order; a failure at any step
     * drops the event silently with no error.
     */
    @Override
    public final void logEvent(@NonNull String origin, @NonNull String name,
                               @NonNull Bundle bundle) {
        if (EventFilter.isValidEventName(origin)) {
            if (EventFilter.isAllowedEvent(name, bundle)) {
                if (EventFilter.applyScreenParams(origin, name, bundle)) {
                    // For one specific origin and event pair, a long of 1 is written into the
                    // caller's own bundle before forwarding, so the caller still sees that entry
                    // after the call.
                    if (StringDecoder.decodeString("").equals(origin) &&
                            StringDecoder.decodeString("").equals(name)) {
                        bundle.putLong(StringDecoder.decodeString(""), 1);
                    }

                    this.delegate.logEvent(origin, name, bundle);
                }
            }
        }
    }

    /**
     * Validates the origin and then the origin and name pair, and only then queues a
     * SetUserPropertyTask on the client context instead of writing the property directly; rejected
     * input is dropped silently.
     */
    @Override
    public final void setUserProperty(@NonNull String origin, @NonNull String name,
                                      @NonNull Object value) {
        if (EventFilter.isValidEventName(origin)) {
            if (EventFilter.shouldForwardEvent(origin, name)) {
                ClientContext clientContext = delegate.clientContext;
                clientContext.enqueue(new SetUserPropertyTask(clientContext, origin, name, value));
            }
        }
    }

    /**
     * Returns the context's map as is; the two leading arguments are passed as null, and only
     * includeInternal comes from the caller.
     */
    @Override
    @NonNull
    public final Map<String, Object> getUserProperties(boolean includeInternal) {
        return delegate.clientContext.getUserProperties(null, null, includeInternal);
    }

    /**
     * Stores at most one forwarder per event name and returns a handle. It returns null when the
     * name fails validation, when a forwarder is already stored, or when the name matches neither
     * supported comparison.
     */
    @Override
    @NonNull
    public final DebugLog.Registration registerListener(@NonNull String eventName,
                                                        @NonNull DebugLog.Listener listener) {
        Object eventForwarder = null;

        if (!EventFilter.isValidEventName(eventName)) {
            return null;
        }

        boolean alreadyRegistered;
        // An empty name always counts as unregistered, and a key that is absent or maps to null is
        // also free, so only a stored forwarder blocks a new registration.
        if (eventName.isEmpty() || !handlers.containsKey(eventName) ||
                handlers.get(eventName) == null) {
            alreadyRegistered = false;
        } else {
            alreadyRegistered = true;
        }

        if (alreadyRegistered) {
            return null;
        } else {
            AnalyticsDelegate analyticsDelegate = delegate;
            // The name selects which forwarder class wraps the listener; a name outside these
            // comparisons leaves eventForwarder null.
            if (StringDecoder.decodeString("").equals(eventName)) {
                eventForwarder = new EventForwarder(analyticsDelegate, listener);
            } else if (StringDecoder.decodeString("").equals(eventName)) {
                eventForwarder = new ParamEventForwarder(analyticsDelegate, listener);
            }

            Object forwarder = eventForwarder;

            // Nothing is stored when no forwarder was built, so an unsupported name leaves the map
            // unchanged and the method returns null.
            if (forwarder != null) {
                handlers.put(eventName, forwarder);
                return new ListenerRegistration();
            }
        }

        return null;
    }

    /**
     * Validates a conditional property and, only if every check passes, packs it into a Bundle and
     * queues a ConditionalPropertyTask; any failed check discards the property without error.
     */
    @Override
    public final void setConditionalUserProperty(@NonNull DebugLog.ConditionalProperty property) {
        String origin = property.origin;
        boolean valid;
        // A null or empty origin rejects the property before any other check runs.
        if (origin == null || origin.isEmpty()) {
            valid = false;
        } else {
            valid = true;
            Object value = property.value;
            // A null value skips the round trip, and valid stays true.
            if (value != null) {
                // The value has to survive a serialization round trip
                Object serializedCopy = null;
                ObjectOutputStream objectOut = null;
                ObjectInputStream objectIn = null;
                try {
                    // The inner finally closes both streams whether or not serialization
                    // succeeded; a failure while closing is caught by the outer catch like any
                    // other IOException.
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        objectOut = new ObjectOutputStream(bytes);
                        objectOut.writeObject(value);
                        objectOut.flush();
                        objectIn = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
                        serializedCopy = objectIn.readObject();
                    } finally {
                        if (objectOut != null) {
                            objectOut.close();
                        }
                        if (objectIn != null) {
                            objectIn.close();
                        }
                    }
                } catch (IOException | ClassNotFoundException e) {
                    serializedCopy = null;
                }
                // For example, a String value survives the round trip and valid stays true, while
                // an object whose class does not implement Serializable ends with serializedCopy
                // null and valid false.
                valid = serializedCopy != null;
            }
        }

        if (valid && EventFilter.isValidEventName(origin) &&
                EventFilter.shouldForwardEvent(origin, property.name)) {
            String expiredEventName = property.expiredEventName;
            // && binds tighter than ||, so a null event name passes outright, while a non-null one
            // must pass both isAllowedEvent and applyScreenParams with its params; the trigger and
            // timed-out checks below follow the same pattern.
            if (expiredEventName == null || EventFilter.isAllowedEvent(expiredEventName, property.expiredParams) &&
                    EventFilter.applyScreenParams(origin, property.expiredEventName, property.expiredParams)) {
                String triggerEvent = property.triggerEvent;
                if (triggerEvent == null || EventFilter.isAllowedEvent(triggerEvent, property.triggerParams) &&
                        EventFilter.applyScreenParams(origin, property.triggerEvent, property.triggerParams)) {
                    String timedOutEventName = property.timedOutEventName;
                    if (timedOutEventName == null || EventFilter.isAllowedEvent(timedOutEventName, property.timedOutParams) &&
                            EventFilter.applyScreenParams(origin, property.timedOutEventName, property.timedOutParams)) {
                        AnalyticsDelegate analyticsDelegate = delegate;
                        // Null strings, bundles and values are left out of the Bundle, while the
                        // long and boolean fields are always written, so a zero timeout or a false
                        // flag appears explicitly.
                        Bundle bundle = new Bundle();
                        if (property.origin != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.origin);
                        }

                        if (property.name != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.name);
                        }

                        Object value = property.value;
                        if (value != null) {
                            // putValue receives only the bundle and the value, so BundleHelper
                            // decides how the value is stored.
                            BundleHelper.putValue(bundle, value);
                        }

                        if (property.triggerEventName != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.triggerEventName);
                        }

                        // Written even when it is 0, unlike the nullable string fields around it.
                        bundle.putLong(StringDecoder.decodeString(""), property.triggerTimeout);
                        if (property.timedOutEventName != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.timedOutEventName);
                        }

                        if (property.timedOutParams != null) {
                            bundle.putBundle(StringDecoder.decodeString(""), property.timedOutParams);
                        }

                        if (property.triggerEvent != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.triggerEvent);
                        }

                        if (property.triggerParams != null) {
                            bundle.putBundle(StringDecoder.decodeString(""), property.triggerParams);
                        }

                        bundle.putLong(StringDecoder.decodeString(""), property.timeToLive);
                        if (property.expiredEventName != null) {
                            bundle.putString(StringDecoder.decodeString(""), property.expiredEventName);
                        }

                        if (property.expiredParams != null) {
                            bundle.putBundle(StringDecoder.decodeString(""), property.expiredParams);
                        }

                        bundle.putLong(StringDecoder.decodeString(""), property.creationTimestamp);
                        bundle.putBoolean(StringDecoder.decodeString(""), property.active);
                        bundle.putLong(StringDecoder.decodeString(""), property.triggeredTimestamp);
                        // The task is queued on the delegate's client context, the same route
                        // setUserProperty uses.
                        ClientContext clientContext = analyticsDelegate.clientContext;
                        clientContext.enqueue(new ConditionalPropertyTask(clientContext, bundle));
                    }
                }
            }
        }
    }

    /**
     * Queues a clear task for the origin with null name and value; unlike the set methods, the
     * origin goes through no EventFilter check.
     */
    @Override
    public final void clearConditionalUserProperty(@NonNull String origin) {
        ClientContext clientContext = delegate.clientContext;
        clientContext.enqueue(new ClearUserPropertyTask(clientContext, origin, null, null));
    }
}
