/*
 * Runnable that detaches the layout's current child R and then reports the given error through
 * n_2.a(). When the layout's jb is set it leaves the views alone and reports with true instead of
 * the stored flag.
 */
package app.mivenix;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.n_2;

public final class BannerRemoveTask implements Runnable {

    public BannerRemoveTask(IronSourceBannerLayout banner, IronSourceError error, boolean inBackground) {
        this.layout = banner;
        this.error = error;
        this.success = inBackground;
    }

    public IronSourceBannerLayout layout;
    public IronSourceError error;
    public boolean success;

    @Override
    public final void run() {
        if (layout.jb) {
            n_2.a().a(error, true);
            return;
        }

        // Any exception while removing is printed and ignored so the report below still runs.
        try {
            if (layout.R != null) {
                layout.removeView(layout.R);
                // Clearing R stops the layout from referring to a view it no longer holds.
                layout.R = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        n_2.a().a(error, success);
    }
}
