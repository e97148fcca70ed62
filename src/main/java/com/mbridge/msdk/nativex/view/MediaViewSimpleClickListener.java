/*
 * Reports a debounced tap on the media view as an ad click using the tapped view's context,
 * without any full-screen handling. It records a CLICK interaction when a media events object
 * exists.
 */
package com.mbridge.msdk.nativex.view;

import decoder.Strings;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.widget.DebouncedClickListener;

final class MediaViewSimpleClickListener extends DebouncedClickListener {
    public final MBMediaView mediaView;

    public MediaViewSimpleClickListener(MBMediaView mediaView) {
        super();
        this.mediaView = mediaView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        try {
            MBMediaView.performAdClick(this.mediaView, v.getContext());
            if (MBMediaView.getMediaEvents(this.mediaView) != null) {
                MBMediaView.getMediaEvents(this.mediaView).adUserInteraction(InteractionType.CLICK);
            }
        } catch (Exception e) {
            // Only Exception is caught, so Errors still propagate.
            LogUtils.d(Strings.decodeString(""), e.getMessage());
        }

    }
}
