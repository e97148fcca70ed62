package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/** Allows events to be queued to be delivered on the thread of the dispatcher's looper. */
public final class EventDispatcher2 {

  public final PacketFactory clock;
  public final EventListener2 eventListener;

  public final CopyOnWriteArraySet<ListenerHolder> listeners;
  public final ArrayDeque runningEvents;
  public final ArrayDeque pendingEvents;

  public final SignalMarker4 handler;
  public final Object lock;

  public boolean released;
  public boolean enforceLooper;

  public EventDispatcher2(
      CopyOnWriteArraySet<ListenerHolder> listeners,
      Looper looper,
      PacketFactory clock,
      EventListener2 eventListener) {
    this.clock = clock;
    this.listeners = listeners;
    this.eventListener = eventListener;
    lock = new Object();
    runningEvents = new ArrayDeque<>();
    pendingEvents = new ArrayDeque<>();
    handler = clock.createHandler(looper, new EventDispatcherCallback(this));
    enforceLooper = true;
  }

  public final void release() {
    assertOnThread();
    synchronized (lock) {
      released = true;
    }
    for (ListenerHolder listenerHolder : listeners) {
      listenerHolder.invoke(eventListener);
    }
    listeners.clear();
  }

  /**
   * Queues an event to be run on the thread of the dispatcher and the looper it is bound to.
   *
   * @param eventFlag The ID of the state that is guarded by the events.
   * @param event The event.
   */
  public final void queueEvent(int eventFlag, ResultCallback4 event) {
    assertOnThread();
    CopyOnWriteArraySet<ListenerHolder> listenersSnapshot = new CopyOnWriteArraySet<>(listeners);
    pendingEvents.add(new PendingEvent(listenersSnapshot, eventFlag, event));
  }


  /**
   * Adds a new listener to receive events, unless the dispatcher has been released.
   *
   * @param listener The listener to be added.
   */
  public final void addListener(Object listener) {
    synchronized (lock) {
      if (!released) {
        listeners.add(new ListenerHolder(listener));
      }
    }
  }
  /**
   * Asserts that the current thread is the thread of the dispatcher's looper, when that check
   * is enabled.
   */
  public final void assertOnThread() {
    if (!enforceLooper) {
      return;
    }
    Checks.checkState(Thread.currentThread() == ((HandlerMessageWrapper) handler).handler.getLooper().getThread());
  }

  public final void flushEvents() {
    assertOnThread();
    if (pendingEvents.isEmpty()) {
      return;
    }
    if (!((HandlerMessageWrapper) handler).handler.hasMessages(0)) {
      // Post the flush message at the front of the handler's queue.
      HandlerMessageWrapper wrapper = (HandlerMessageWrapper) handler;
      PooledMessage pooledMessage = wrapper.obtainMessage(0);
      Handler target = wrapper.handler;
      Message message = pooledMessage.message;
      Objects.requireNonNull(message);
      target.sendMessageAtFrontOfQueue(message);
      pooledMessage.recycle();
    }
    boolean recursiveFlush = !runningEvents.isEmpty();
    runningEvents.addAll(pendingEvents);
    pendingEvents.clear();
    if (recursiveFlush) {
      // Recursive call to flushEvents triggered by an event. The existing flush operation will
      // handle the events we've just added.
      return;
    }
    while (!runningEvents.isEmpty()) {
      ((Runnable) runningEvents.peekFirst()).run();
      runningEvents.removeFirst();
    }
  }
}
