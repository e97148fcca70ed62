/*
 * Routes one click to the handling for a page, chosen by actionId, after casting target to the
 * page class that action expects. Action 0 goes back from settings, action 3 closes the device
 * scan result page, and the default case reports an event and moves from the scan result page to
 * the junk page. Action 1 reports an event and opens the permission guide with compress and home
 * extras. Action 2 decides between showing an empty result, starting cleaning at once, or first
 * launching a settings screen.
 */
package app.actions;

import app.measurement.StringDecoder;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.OperateSource;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.app.setting.StartSettingsPage;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.cyrito.ui.home.main.wifi.devices.StartScanDevicesResultPage;
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage;
import com.cyrito.ui.splash.ex.StartScanResultPage;
import com.cyrito.utils.JunkRouter;
import com.cyrito.utils.UsagePermissionUtils;

import java.util.Collection;
import java.util.LinkedHashMap;

import junk.list.JunkAdapter;
import junk.scan.ScanProgress;
import ui.base.BaseViewBindingActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Must be an instance of the class the chosen action casts to, or onClick throws
     * ClassCastException.
     */
    public final BaseViewBindingActivity target;
    // Selects which page's click handling runs.
    public final int actionId;

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0 -> {
                StartSettingsPage settingsPage = (StartSettingsPage) target;
                settingsPage.onBackPressed();
            }
            case 1 -> {
                StartHomePage homePage = (StartHomePage) target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                // Jump to the corresponding permission guide page
                if (homePage != null) {
                    // The three extras carry the action type, the operate source and a false flag
                    // to the permission guide page.
                    homePage.startActivity(new Intent(homePage, StartGetPermissionPage.class)
                            .putExtra(StringDecoder.decodeString(""), ActionType.COMPRESS)
                            .putExtra(StringDecoder.decodeString(""), OperateSource.HOME)
                            .putExtra(StringDecoder.decodeString(""), false)
                    );
                }
            }
            case 2 -> {
                StartNewTallaLiaPage junkPage = (StartNewTallaLiaPage) target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                JunkAdapter junkAdapter = junkPage.getJunkAdapter();
                // A null adapter counts as not empty, so it falls through to the cleaning branches
                // instead of the result page.
                if (junkAdapter != null ? junkAdapter.totalJunkSize == 0 : false) {
                    // With a total junk size of 0 there is nothing to clean, so the result page
                    // opens directly with 0 bytes.
                    junkPage.openResultPage(0L);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Animation is started before the delete task, with -1 as its size argument,
                    // on every path that cleans straight away.
                    junkPage.startCleanAnimation(-1L);
                    junkPage.startDeleteTask();
                } else if (!UsagePermissionUtils.hasUsagePermission(junkPage)) {
                    junkPage.startCleanAnimation(-1L);
                    junkPage.startDeleteTask();
                } else {
                    // Storage group must have entries and a completed header before launching.
                    boolean storageCompleted = false;
                    JunkAdapter adapter = junkPage.getJunkAdapter();
                    if (adapter != null) {
                        LinkedHashMap headerMap = adapter.groupsById;
                        JunkHeaderID headerId = JunkHeaderID.CACHE;
                        // storageCompleted turns true only if the cache group exists, has a
                        // non-empty child list and its ScanProgress is selected. A missing group,
                        // null or empty children, or an unselected header all lead to direct
                        // cleaning.
                        if (headerMap.get(headerId.id) != null) {
                            Collection children = adapter.childrenByGroup.get(headerId.id);
                            ScanProgress progress;
                            if (children != null && !children.isEmpty()
                                    && (progress = adapter.groupsById.get(headerId.id)) != null) {
                                storageCompleted = progress.selected;
                            }
                        }
                    }
                    if (storageCompleted) {
                        // When the cache group qualifies, a settings screen is launched instead of
                        // cleaning; a null launcher means this click does nothing more.
                        ActivityResultLauncher<Intent> launcher = junkPage.getSettingsLauncher();
                        if (launcher != null) {
                            launcher.launch(new Intent(StringDecoder.decodeString("")));
                        }
                    } else {
                        junkPage.startCleanAnimation(-1L);
                        junkPage.startDeleteTask();
                    }
                }
            }
            case 3 -> {
                StartScanDevicesResultPage devicesPage = (StartScanDevicesResultPage) target;
                devicesPage.finish();

            }
            default -> {
                // Any actionId other than 0 to 3 lands here, including negative values.
                StartScanResultPage scanResultPage = (StartScanResultPage) target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                scanResultPage.navigateAndFinish(JunkRouter.Companion.getJunkPageClass(), OperateSource.SCAN_RESULT);
            }
        }
    }

    public ActionClickListener(BaseViewBindingActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
