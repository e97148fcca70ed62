package com.anythink.basead.ui;

import app.measurement.StringDecoder;

import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;

// The home page's app manager entry.
public final class e0nA implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public e0nA(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StartHomePage startHomePage = (StartHomePage) this.target;
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        startHomePage.startPage(StartUninstallAppPage.class);
    }
}
