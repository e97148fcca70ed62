/*
 * Holds a charge monitor page and opens its next page for the CONNECTED type on each click, the
 * same call ChargeMonitorConnectedFirstListener makes.
 */
package ui.click;

import android.view.View;

import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.remote.monitor.charge.ui.StartMonitorChargePage;

public final class ChargeMonitorConnectedSecondListener implements View.OnClickListener {
    public final StartMonitorChargePage page;
    public ChargeMonitorConnectedSecondListener(final StartMonitorChargePage page){
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        StartMonitorChargePage.openNextPage(page, ChargeMonitorType.CONNECTED);
    }
}
