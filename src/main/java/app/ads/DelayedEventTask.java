/*
 * Runnable that builds an event context from the player's analytics collector and sends event 1010
 * with it.
 */
package app.ads;

public final class DelayedEventTask implements Runnable {

    public final AudioEventDispatcher dispatcher;
    public final long timestampMillis;

    public DelayedEventTask(AudioEventDispatcher dispatcher, long j) {
        this.dispatcher = dispatcher;
        this.timestampMillis = j;
    }

    @Override
    public final void run() {
        // The listener must be a PlayerListenerBridge and the player's collector field an
        // AnalyticsCollector, or these casts throw ClassCastException.
        AudioEventListener audioListener = this.dispatcher.listener;
        int i = ObjectUtils.sdkInt;
        AnalyticsCollector collector = (AnalyticsCollector) ((PlayerListenerBridge) audioListener).player.siE;
        ContextHolder eventContext = collector.createEventContext();
        collector.sendEvent(eventContext, 1010, new com.google.android.gms.internal.ads.oz_2(eventContext));
    }
}
