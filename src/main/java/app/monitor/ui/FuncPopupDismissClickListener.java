/*
 * Click listener that calls bindButtons on the StartFuncPopupPage it was built with, whatever view
 * was clicked; the page is fixed at construction and never replaced.
 */
package app.monitor.ui;

import android.view.View;

import com.cyrito.remote.monitor.func.ui.StartFuncPopupPage;

public final class FuncPopupDismissClickListener implements View.OnClickListener {
    public final StartFuncPopupPage page;

    public FuncPopupDismissClickListener(StartFuncPopupPage startFuncPopupPage) {
        this.page = startFuncPopupPage;
    }

    @Override
    public final void onClick(View view) {
        // Same call as FuncPopupCloseClickListener; the clicked view is ignored.
        this.page.bindButtons();
    }
}
