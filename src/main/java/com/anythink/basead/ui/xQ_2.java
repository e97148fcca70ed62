/*
 * Click listener shared by two screens and told apart by kind. Kind 1 reports an event and opens
 * StartAppProcessListPage from the home page; every other kind opens StartScanDevicesResultPage
 * from the speed test page and passes on the devices that page found.
 */
package com.anythink.basead.ui;

import app.measurement.StringDecoder;

import android.content.Intent;
import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.cyrito.ui.home.main.wifi.StartTestSpeedPage;
import com.cyrito.ui.home.main.wifi.devices.StartScanDevicesResultPage;

// The home page's running apps entry (kind 1) and the speed test's devices row.
public final class xQ_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public xQ_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 1 is matched and any other value falls to default, so target must then be a
        // StartTestSpeedPage or the cast throws.
        switch (this.kind) {
            case 1: {
                StartHomePage startHomePage = (StartHomePage) this.target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                startHomePage.startPage(StartAppProcessListPage.class);
                return;
            }
            default: {
                StartTestSpeedPage startTestSpeedPage = (StartTestSpeedPage) this.target;
                // The found devices travel as an intent extra under a key from StringDecoder.
                startTestSpeedPage.startActivity(new Intent(startTestSpeedPage, StartScanDevicesResultPage.class)
                        .putExtra(StringDecoder.decode("er/Febemm5CywrWh"), startTestSpeedPage.getFoundDevices()));
            }
        }
    }
}
