package scancallbacks;

import android.animation.ValueAnimator;

import app.util.TimeUtils;

import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;

/** Shows the size still to clean as the cleaning animation counts it down. */
public final class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StartScanLargeFilesPage page;

    public AnimUpdateListener(StartScanLargeFilesPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        page.getBinding().tvCleanTip.setText(TimeUtils.formatSize((Long) animation.getAnimatedValue()));
    }
}
