/*
 * Wraps an Android Handler and hands out PooledMessage wrappers around its Messages, taking the
 * wrappers from a static list shared by every instance. obtainMessage pulls a wrapper, or creates
 * one if the list is empty, and fills it with a fresh Message from this handler.
 * sendAtFrontOfQueue sends that Message and then calls recycle on the wrapper, so a wrapper is
 * meant to be filled, sent once, and left alone.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class HandlerMessageWrapper implements SignalMarker4 {
    /**
     * 50 is only the initial ArrayList capacity and does not cap the pool. Every access
     * synchronizes on the list itself.
     */
    public static final ArrayList messagePool = new ArrayList(50);
    public final Handler handler;

    public HandlerMessageWrapper(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainMessageFromPool() {
        ArrayList pool = messagePool;
        synchronized (pool) {
            // An empty pool yields a new wrapper holding a null message; the obtainMessage
            // overloads fill it before returning.
            if (pool.isEmpty()) {
                return new PooledMessage(null);
            }
            // Removing the last element needs no shifting, so taking a wrapper costs constant
            // time.
            int lastIndex = pool.size() - 1;
            Object removed = pool.remove(lastIndex);
            return (PooledMessage) removed;
        }
    }

    public final boolean sendAtFrontOfQueue(PooledMessage message) {
        Handler handlerInstance = handler;
        Message androidMessage = message.message;
        // A wrapper with no message, such as one taken directly from obtainMessageFromPool, throws
        // here before anything is sent.
        if (androidMessage == null) {
            throw new NullPointerException();
        }
        boolean result = handlerInstance.sendMessageAtFrontOfQueue(androidMessage);
        // recycle runs even when the handler returns false, for example because its looper is
        // quitting.
        message.recycle();
        return result;
    }

    public final PooledMessage obtainMessage(int what) {
        PooledMessage wrapper = obtainMessageFromPool();
        Handler handlerInstance = handler;
        Message androidMessage = handlerInstance.obtainMessage(what);
        wrapper.message = androidMessage;
        return wrapper;
    }

    public final PooledMessage obtainMessage(int what, @Nullable Object obj) {
        PooledMessage wrapper = obtainMessageFromPool();
        Handler handlerInstance = handler;
        Message androidMessage = handlerInstance.obtainMessage(what, obj);
        wrapper.message = androidMessage;
        return wrapper;
    }

    public final boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final void clearMessages() {
        // Removes only pending messages whose what is 2; other codes stay queued.
        handler.removeMessages(2);
    }
}
