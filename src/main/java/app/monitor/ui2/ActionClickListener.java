/*
 * Finishes the install/uninstall popup page when its close button is tapped, whatever type the
 * popup shows.
 */
package app.monitor.ui2;

import android.view.View;

import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.app.ui.StartAppMonitorPopupPage;

/** The install/uninstall popup's close button: the popup goes away. */
public final class ActionClickListener implements View.OnClickListener {
    public final AppMonitorType type;
    public final StartAppMonitorPopupPage page;
    public final int id;

    public ActionClickListener(AppMonitorType type, StartAppMonitorPopupPage page, int id) {
        this.type = type;
        this.page = page;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Finishing ends the popup without opening the scan or cleaning page.
        page.finish();
    }
}
