package com.anythink.basead.ui;

import app.measurement.StringDecoder;

import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;

// An app click listener under an ad SDK's package name: the home page's app manager entry.
public final class e0nA implements View.OnClickListener {
    public final StartHomePage page;
    public final int kind;

    public e0nA(StartHomePage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        page.startPage(StartUninstallAppPage.class);
    }
}
