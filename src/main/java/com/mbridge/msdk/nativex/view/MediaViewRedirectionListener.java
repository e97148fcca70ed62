/*
 * Tracks click redirection for a media view. When a redirect starts, it shows the view's loading
 * indicator and pauses playback. On finish or failure, it hides the indicator and resumes
 * playback, forwarding each event through MBMediaView's notify methods. Loading-dialog and
 * download callbacks are left empty.
 */
package com.mbridge.msdk.nativex.view;

import decoder.Strings;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

final class MediaViewRedirectionListener implements NativeListener.NativeTrackingListener {
    public final MBMediaView mediaView;

    public MediaViewRedirectionListener(MBMediaView mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * Returning true intercepts the default loading dialog; the view shows its own indicator in
     * onStartRedirection instead.
     */
    @Override
    public final boolean onInterceptDefaultLoadingDialog() {
        return true;
    }

    @Override
    public final void onShowLoading(Campaign campaign) {
    }

    @Override
    public final void onDismissLoading(Campaign campaign) {
    }

    @Override
    public final void onStartRedirection(Campaign campaign, String url) {
        try {
            // Loading is shown and playback paused before the listener is notified; an exception
            // skips the remaining steps and is only logged.
            MBMediaView.showRedirectLoading(this.mediaView);
            MBMediaView.pauseOnRedirect(this.mediaView);
            MBMediaView.notifyStartRedirection(this.mediaView, campaign, url);
        } catch (Exception e) {
            LogUtils.d(Strings.decodeString(""), e.getMessage());
        }

    }

    @Override
    public final void onFinishRedirection(Campaign campaign, String url) {
        try {
            MBMediaView.hideRedirectLoading(this.mediaView);
            MBMediaView.resumeOnRedirect(this.mediaView);
            MBMediaView.notifyFinishRedirection(this.mediaView, campaign, url);
        } catch (Exception e) {
            LogUtils.d(Strings.decodeString(""), e.getMessage());
        }

    }

    @Override
    public final void onRedirectionFailed(Campaign campaign, String url) {
        try {
            // Failure restores the same state as a finished redirect before sending the failure
            // notification.
            MBMediaView.hideRedirectLoading(this.mediaView);
            MBMediaView.resumeOnRedirect(this.mediaView);
            MBMediaView.notifyRedirectionFailed(this.mediaView, campaign, url);
        } catch (Exception e) {
            LogUtils.d(Strings.decodeString(""), e.getMessage());
        }

    }

    @Override
    public final void onDownloadStart(Campaign campaign) {
    }

    @Override
    public final void onDownloadProgress(int progress) {
    }

    @Override
    public final void onDownloadFinish(Campaign campaign) {
    }
}
