/*
 * Abstract accessor that wraps either an Unsafe instance or a weak reference to a view. Subclasses
 * read and write primitives at object offsets and copy raw memory into byte arrays. For a view,
 * the class returns the view's tree observer only while the view is still reachable and the
 * observer is alive.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    /**
     * Holds either the Unsafe instance or a WeakReference to a view, depending on which
     * constructor ran.
     */
    public final Object target;

    public abstract boolean getBoolean(Object target, long offset);

    public abstract byte getByte(long offset);

    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte b);

    public abstract void putDouble(Object target, long offset, double d);

    public abstract void putFloat(Object target, long offset, float f);

    public UnsafeAccessor(Unsafe unsafe) {
        this.target = unsafe;
    }

    public abstract void copyMemory(long address, byte[] dest, long destIndex, long length);

    /**
     * Holds the view only weakly, so this accessor does not keep the view from being collected.
     */
    public UnsafeAccessor(View view) {
        this.target = new WeakReference(view);
    }

    /**
     * Only meaningful when built from a view; an instance built from Unsafe fails the cast below
     * with ClassCastException.
     */
    @Nullable
    public final ViewTreeObserver aliveViewTreeObserver() {
        View activityView = (View) ((WeakReference) this.target).get();
        // Returns null once the view has been garbage collected.
        if (activityView == null) {
            return null;
        }
        ViewTreeObserver observer = activityView.getViewTreeObserver();
        // A dead observer, for instance after the view tree changed, is not returned, so callers
        // only register on a live one.
        if (observer != null && observer.isAlive()) {
            return observer;
        }
        return null;
    }
}
