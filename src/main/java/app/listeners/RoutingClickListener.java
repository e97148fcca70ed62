/*
 * Chooses one of four click actions from kind, with the target held as Object and cast in each
 * branch. Kind 0 reports an event and opens the large-file scan page, kind 1 goes back from the
 * battery result page, and kind 2 opens the notification listener settings through the page's
 * launcher. Any other kind confirms a CleanDialog through its listener, matching the cancel
 * handling in MultiActionClickListener's default branch.
 */
package app.listeners;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.applovin.exoplayer2.a.FRZJa6_2;

import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

import dialog.CleanDialog;

public final class RoutingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RoutingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartHomePage startHomePage = (StartHomePage) this.target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                startHomePage.startPage(StartScanLargeFilesPage.class);
                return;
            case 1:
                StartBatteryResultPage startBatteryResultPage = (StartBatteryResultPage) this.target;
                startBatteryResultPage.onBackPressed();
                return;
            case 2:
                StartGetNotifyPermissionPage startGetNotifyPermissionPage = (StartGetNotifyPermissionPage) this.target;
                // The enable button: the listener settings, then the guide over them
                startGetNotifyPermissionPage.permissionLauncher.launch(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                // The FRZJa6_2 task, built with the page and 1, is posted to the main looper 500
                // ms after the launch and is not tied to the launch result. The Handler keeps the
                // page reachable until the task runs, even if the page finishes first.
                new Handler(Looper.getMainLooper()).postDelayed(new FRZJa6_2(startGetNotifyPermissionPage, 1), 500L);
                return;
            default:
                CleanDialog.DialogActionListener dialogActionListener = ((CleanDialog) this.target).listener;
                // A dialog without a listener ignores the confirm click, and this branch never
                // dismisses the dialog.
                if (dialogActionListener != null) {
                    dialogActionListener.onConfirm();
                    return;
                }
                return;
        }
    }
}
