package app.work;

import android.view.View;

import com.cyrito.ui.splash.ex.StartScanResultPage;

/** Posted by the first-scan result page: after its delay the page's close control shows. */
public final class DelayedNavigation implements Runnable {
    public final StartScanResultPage page;
    public final int kind;

    public DelayedNavigation(StartScanResultPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        page.getBinding().tvClose.setVisibility(View.VISIBLE);
    }
}
