/*
 * Routes back-key events on the media view to MBMediaView's back handler and consumes them. Other
 * keys return false, so default handling continues.
 */
package com.mbridge.msdk.nativex.view;

import decoder.Strings;

import android.view.KeyEvent;
import android.view.View;

import com.mbridge.msdk.foundation.tools.LogUtils;

final class MediaViewKeyListener implements View.OnKeyListener {
    public final MBMediaView mediaView;

    public MediaViewKeyListener(MBMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        try {
            // 4 is KeyEvent.KEYCODE_BACK
            if (event.getKeyCode() == 4) {
                MBMediaView.handleBackPressed(this.mediaView);
                return true;
            }
        } catch (Throwable e) {
            LogUtils.d(Strings.decodeString(""), e.getMessage());
        }

        // Also reached when the handler throws, leaving that key event unconsumed.
        return false;
    }
}
