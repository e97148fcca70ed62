/*
 * Sends a tap on the title back button through the page's own onBackPressed, so it takes the same
 * path as the system back key on that page.
 */
package pageclicks;

import android.view.View;

import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

/** The notification access page's title back button. */
public final class PageClickListener implements View.OnClickListener {
    public final StartGetNotifyPermissionPage page;
    public final int kind;

    public PageClickListener(StartGetNotifyPermissionPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.page.onBackPressed();
    }
}
