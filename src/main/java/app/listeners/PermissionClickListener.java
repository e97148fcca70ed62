/*
 * Handles clicks for two pages through the kind value: kind 0 reports an analytics event and opens
 * the battery result page from the home page, and every other kind makes the permission page
 * behave as if back was pressed. The owner is typed only as BaseViewBindingActivity, so each
 * branch casts it, and a wrong owner fails with ClassCastException when clicked.
 */
package app.listeners;

import app.measurement.StringDecoder;

import android.view.View;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage;

import ui.base.BaseViewBindingActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewBindingActivity owner;

    public PermissionClickListener(BaseViewBindingActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartHomePage startHomePage = (StartHomePage) this.owner;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                startHomePage.startPage(StartBatteryResultPage.class);
                return;
            default:
                StartGetPermissionPage startGetPermissionPage = (StartGetPermissionPage) this.owner;
                startGetPermissionPage.onBackPressed();
                return;
        }
    }
}
