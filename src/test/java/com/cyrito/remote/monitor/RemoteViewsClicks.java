/*
 * Reads a click's PendingIntent out of RemoteViews through private fields: clickIntent scans the
 * stored actions, and the helpers look names up along each class chain.
 */
package com.cyrito.remote.monitor;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.List;

/** Reads the pending intent that a notification's views send when one of them is clicked. */
public final class RemoteViewsClicks {
    private RemoteViewsClicks() {
    }

    /**
     * Returns the first matching action's intent in list order, or null when none for viewId has a
     * response.
     */
    public static PendingIntent clickIntent(RemoteViews views, int viewId) throws Exception {
        for (Object action : (List<?>) field(views, "mActions")) {
            // Calling has first skips actions without mResponse instead of letting field throw.
            if ((int) field(action, "mViewId") == viewId && has(action, "mResponse")) {
                return (PendingIntent) field(field(action, "mResponse"), "mPendingIntent");
            }
        }
        return null;
    }

    /**
     * Compares names only, reading no value, so a missing field gives false rather than an
     * exception.
     */
    private static boolean has(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts at the runtime class, so a subclass field hides a same-named superclass one.
     */
    private static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached once the walk passes Object.
        throw new NoSuchFieldException(name);
    }
}
