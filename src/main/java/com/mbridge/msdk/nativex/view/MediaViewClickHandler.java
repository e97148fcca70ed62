/*
 * Handles a debounced tap on the media view and chooses one of three outcomes: entering full
 * screen, handling a tap while already in full screen, or reporting an ad click. All state is read
 * and driven through static accessors on MBMediaView, and any Throwable is caught and logged.
 */
package com.mbridge.msdk.nativex.view;

import decoder.Strings;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.widget.DebouncedClickListener;

final class MediaViewClickHandler extends DebouncedClickListener {
    public final MBMediaView mediaView;

    public MediaViewClickHandler(MBMediaView mediaView) {
        super();
        this.mediaView = mediaView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        try {
            // Player controls are set up only outside full screen; the sound indicator and
            // progress view are then shown in every path.
            if (!MBMediaView.isFullScreen(this.mediaView)) {
                MBMediaView.setupPlayerControls(this.mediaView);
            }

            MBMediaView.getPlayerView(this.mediaView).showSoundIndicator(true);
            MBMediaView.getPlayerView(this.mediaView).showProgressView(true);
            // Full screen needs permission, no active full screen, and no attached full-screen
            // view (null or parentless); the player must also be playing with the half-loading
            // view hidden, otherwise it only logs.
            if (MBMediaView.isAllowFullScreen(this.mediaView) && !MBMediaView.isFullScreen(this.mediaView) && (MBMediaView.getFullScreenView(this.mediaView) == null || MBMediaView.getFullScreenView(this.mediaView).getParent() == null)) {
                if (!MBMediaView.getPlayerView(this.mediaView).halfLoadingViewisVisible() && MBMediaView.getPlayerView(this.mediaView).isPlaying()) {
                    MBMediaView.enterFullScreen(this.mediaView);
                    return;
                }

                LogUtils.e(Strings.decodeString(""), Strings.decodeString(""));
            } else if (MBMediaView.isFullScreen(this.mediaView)) {
                LogUtils.e(Strings.decodeString(""), Strings.decodeString(""));
                MBMediaView.onFullScreenClick(this.mediaView);
            } else {
                // The stored click context is preferred over the tapped view's context; a CLICK
                // interaction is then recorded when media events exist.
                if (MBMediaView.getClickContext(this.mediaView) != null) {
                    MBMediaView.performAdClick(this.mediaView, MBMediaView.getClickContext(this.mediaView));
                } else {
                    MBMediaView.performAdClick(this.mediaView, v.getContext());
                }

                if (MBMediaView.getMediaEvents(this.mediaView) != null) {
                    MBMediaView.getMediaEvents(this.mediaView).adUserInteraction(InteractionType.CLICK);
                }
            }

            return;
        } catch (Throwable e) {
            LogUtils.e(Strings.decodeString(""), e.getMessage(), e);
        }
    }
}
