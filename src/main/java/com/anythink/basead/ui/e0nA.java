/*
 * Click listener shared by two screens and told apart by kind. Kind 1 stops the charge monitor
 * with DISCONNECTED and finishes; every other kind reports an event and opens
 * StartUninstallAppPage from the home page.
 */
package com.anythink.basead.ui;

import app.measurement.StringDecoder;

import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.remote.monitor.charge.ui.StartMonitorChargePage;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;

// The home page's app manager entry (kind 2) and the charge monitor's unplugged card's close button (kind 1).
public final class e0nA implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public e0nA(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // target must be of the type that its kind implies, or the cast throws ClassCastException
        // when the view is clicked.
        if (this.kind == 1) {
            ((StartMonitorChargePage) this.target).stopAndFinish(ChargeMonitorType.DISCONNECTED);
            return;
        }
        StartHomePage startHomePage = (StartHomePage) this.target;
        // The event goes out with a name from StringDecoder and no parameters, before the page
        // starts.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        startHomePage.startPage(StartUninstallAppPage.class);
    }
}
