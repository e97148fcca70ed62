package app.monitor.ui;

import android.view.View;

import com.cyrito.remote.monitor.func.ui.StartFuncPopupPage;

public final class FuncPopupCloseClickListener implements View.OnClickListener {
    public final StartFuncPopupPage page;

    public FuncPopupCloseClickListener(StartFuncPopupPage startFuncPopupPage) {
        this.page = startFuncPopupPage;
    }

    @Override
    public final void onClick(View view) {
        // Makes the same call as the dismiss listener; the clicked view is ignored.
        this.page.bindButtons();
    }
}
