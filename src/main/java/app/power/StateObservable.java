package app.power;

import app.measurement.StringDecoder;

import logging.LogHelper;

import listener.ValueListener;

import app.concurrent.main.Dispatcher;
import app.concurrent.main.MainDispatcher;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 定义一个类似于LiveData的类，用于在状态改变时向观察者发送通知
 *
 * @param <T> the type of the value that is sent
 */
public abstract class StateObservable<T> {

    public static final String TAG =
            LogHelper.createTag(StringDecoder.decodeString(""));

    public final Object lock = new Object();

    /**
     * Executor used to dispatch value changes to the listeners.
     */
    public final Dispatcher executor;

    /**
     * The application {@link Context} of the given context.
     */
    public final Context appContext;

    public final LinkedHashSet<ValueListener<T>> listeners =
            new LinkedHashSet<>();

    public T value;

    public StateObservable(@NonNull Context context,
                              @NonNull Dispatcher dispatcher) {
        appContext = context.getApplicationContext();

        executor = dispatcher;
    }

    /**
     * Remove a registered listener from the internal listener set if present
     * and stop listening once the set is empty.
     *
     * @param listener the listener to remove
     */
    public final void removeListener(ValueListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener)) {
                if (listeners.isEmpty()) stopListening();
            }
        }
    }

    /**
     * If a new value is passed to the observable then the value is cached
     * and all listeners are notified of the change.
     *
     * @param value the new value of the observable
     */
    public final void setValue(final T value) {
        synchronized (lock) {
            if (this.value == value
                    || (this.value != null && this.value.equals(value))) {
                return;
            }

            this.value = value;

            // 对向listener发送的情况做一个快照
            final List<ValueListener<T>> listenersCopy =
                    new ArrayList<>(listeners);

            ((MainDispatcher) executor).serialExecutor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (final ValueListener<T> listener : listenersCopy) {
                                listener.onChanged(StateObservable.this.value);
                            }
                        }
                    });
        }

    }

    /**
     * @return the current state of the property being observed
     */
    public abstract T fetchState();

    /**
     * Called when the last listener has been removed.
     */
    public abstract void stopListening();

    /**
     * Allows state receivers to implement the initiation of state listeners.
     */
    public abstract void startListening();

}
