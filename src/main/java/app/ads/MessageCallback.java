/*
 * Flushes pending flag sets to listeners when a handler message arrives: each holder that is not
 * released and has queued flags gets its accumulated FlagSet delivered through the dispatcher's
 * EventListener2, after its builder is reset. The loop stops as soon as another message with what
 * 0 is queued, leaving the remaining holders for that message.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageCallback implements Handler.Callback {
    public final EventDispatcher2 dispatcher;

    public MessageCallback(EventDispatcher2 eventDispatcher2) {
        this.dispatcher = eventDispatcher2;
    }

    @Override
    public final boolean handleMessage(Message message) {
        EventDispatcher2 eventDispatcher2 = this.dispatcher;
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) eventDispatcher2.listeners) {
            EventListener2 eventListener2 = eventDispatcher2.eventListener;
            if (!holder.released && holder.needsFlush) {
                FlagSet flags = holder.flags.build();
                // Reset before invoking, so flags added during the callback go into a fresh
                // builder for the next flush.
                holder.flags = new FlagSetBuilder();
                holder.needsFlush = false;
                eventListener2.invoke(holder.listener, flags);
            }
            // Stop early when another message is already queued
            if (((HandlerMessageWrapper) eventDispatcher2.handler).handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }
}
