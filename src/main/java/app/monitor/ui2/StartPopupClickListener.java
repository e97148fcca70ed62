package app.monitor.ui2;

import android.view.View;

import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.app.ui.StartAppMonitorPopupPage;

/** The install/uninstall popup as a whole, when the remote config makes it clickable: opens the page its type names. */
public final class StartPopupClickListener implements View.OnClickListener {
    public final StartAppMonitorPopupPage page;
    public final AppMonitorType type;

    public StartPopupClickListener(StartAppMonitorPopupPage page, AppMonitorType type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        StartAppMonitorPopupPage.Companion.startNextPage(page, type);
    }
}
