/*
 * Passes a tap on the about page's title back button to the page's back handling, the same path as
 * the system back key.
 */
package back;

import android.view.View;

import com.cyrito.ui.about.StartAboutAppPage;

/** The about page's title back button. */
public final class BackClickListener implements View.OnClickListener {
    public final StartAboutAppPage page;
    public final int kind;

    public BackClickListener(StartAboutAppPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.page.onBackPressed();
    }
}
