/*
 * Passes a tap on the feedback page's title back button to the page's own back handling, as the
 * system back key would.
 */
package actions;

import android.view.View;

import com.cyrito.ui.about.StartFeedbackPage;

/** The feedback page's title back button. */
public final class ViewClickAction implements View.OnClickListener {
    public final StartFeedbackPage page;
    public final int kind;

    public ViewClickAction(StartFeedbackPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.page.onBackPressed();
    }
}
