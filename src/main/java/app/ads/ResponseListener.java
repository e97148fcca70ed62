/*
 * Reacts to each request callback by sending empty message 22 to the owning player's internal
 * handler, ignoring the source and info arguments.
 */
package app.ads;

public final class ResponseListener implements AdRequestListener2 {
    public final PlayerController owner;

    public ResponseListener(PlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequest(MediaSourceHandle source, SourceInfo info) {
        var player = (com.google.android.gms.internal.ads.IJ1eKE_2) this.owner.internalPlayer;
        var handlerMessageWrapper = ((HandlerMessageWrapper) player.tq);
        handlerMessageWrapper.sendEmptyMessage(22);
    }
}
