/*
 * Checks the low-battery popup. StartMonitorChargePage is opened with the LOW_BATTERY charge type
 * under its EXTRA_CHARGE_TYPE key. It should show the battery progress notice in its card, and the
 * card's action button should route through StartUmpRouterPage.
 */
package com.cyrito.remote.monitor.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrito.R;
import com.cyrito.databinding.LayoutChargeBinding;
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.remote.monitor.charge.ui.StartMonitorChargePage;
import com.cyrito.ui.splash.StartUmpRouterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChargeMonitorTest {
    @Test
    public void lowBatteryPopupOffersTheBatteryPageThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // The popup's intent as BatteryStatusManager.sendChargeNotice builds it
        Intent popup = new Intent(app, StartMonitorChargePage.class).putExtra(StartMonitorChargePage.EXTRA_CHARGE_TYPE, ChargeMonitorType.LOW_BATTERY);
        // The page is built from an intent made here, so only the charge type reaches it as an
        // extra.
        StartMonitorChargePage page = Robolectric.buildActivity(StartMonitorChargePage.class, popup).setup().get();
        // The card has no field of its own in the page binding. It is the first child of
        // layoutRoot, and bind() wraps that view so its buttons and texts can be reached. If
        // another child were placed before it, this would bind the wrong view.
        LayoutChargeBinding card = LayoutChargeBinding.bind(page.getBinding().layoutRoot.getChildAt(0));
        assertEquals(app.getString(R.string.BatteryDegradeNotice_progress_text), card.tvLeftText.getText().toString());

        // The click goes to the card's own button, the one the popup offers for the battery page.
        card.btnDo.performClick();
        assertEquals(StartUmpRouterPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
