package app.monitor.ui2;

import android.view.View;

import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.app.ui.StartAppMonitorPopupPage;

/** The install/uninstall popup's button: opens the page its type names (virus scan or junk cleaning). */
public final class StartPopupTypeClickListener implements View.OnClickListener {
    public final StartAppMonitorPopupPage page;
    public final AppMonitorType type;

    public StartPopupTypeClickListener(StartAppMonitorPopupPage page, AppMonitorType type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        StartAppMonitorPopupPage.Companion.startNextPage(page, type);
    }
}
