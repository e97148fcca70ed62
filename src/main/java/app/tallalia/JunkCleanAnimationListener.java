/*
 * Ties a cleaning animation to StartNewTallaLiaPage: when it starts, the page is marked as
 * scanning, and when it ends, the size label is hidden and the result page opens with the size
 * given at construction. Because cleanSize is fixed when the listener is built, the result page
 * shows that value rather than one read at the end of the animation.
 */
package app.tallalia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

public final class JunkCleanAnimationListener extends AnimatorListenerAdapter {

    public final StartNewTallaLiaPage page;

    public final long cleanSize;

    public JunkCleanAnimationListener(StartNewTallaLiaPage startNewTallaLiaPage, long cleanSize) {
        this.page = startNewTallaLiaPage;
        this.cleanSize = cleanSize;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.page.getBinding().tvCleanSize.setVisibility(View.GONE);
        this.page.openResultPage(this.cleanSize);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.page.setScanning(true);
    }
}
