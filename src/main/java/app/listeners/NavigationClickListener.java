/*
 * Routes a view click by kind to a page action, casting the stored target to the type each branch
 * expects. Kinds 0 and 3 first report an analytics event and then move to another page. Kinds 1
 * and 2 act like the back button on their pages, and any other kind clears a search box. Because
 * the target is held as Object, a kind paired with the wrong target type throws ClassCastException
 * when the view is clicked, not when the listener is built.
 */
package app.listeners;

import app.measurement.StringDecoder;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import search.SearchBox;

import com.cyrito.data.enums.OperateSource;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;
import com.cyrito.ui.home.more.speaker.StartCleanerSpeakerPage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;
import com.cyrito.ui.splash.ex.StartScanResultPage;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 3 have their own cases; every other value, negatives included, is treated as
        // the search-box clear.
        switch (this.kind) {
            case 0:
                StartHomePage startHomePage = (StartHomePage) this.target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                startHomePage.startPage(StartCleanerSpeakerPage.class);
                return;
            case 1:
                StartNewTallaLiaPage startNewTallaLiaPage = (StartNewTallaLiaPage) this.target;
                startNewTallaLiaPage.onBackPressed();
                return;
            case 2:
                StartUninstallAppPage startUninstallAppPage = (StartUninstallAppPage) this.target;
                startUninstallAppPage.onBackPressed();
                return;
            case 3:
                StartScanResultPage startScanResultPage = (StartScanResultPage) this.target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                // Unlike kind 0, which only opens a page, this branch hands
                // OperateSource.SCAN_RESULT with the home page class, and the call's name
                // indicates that the result page closes.
                startScanResultPage.navigateAndFinish(StartHomePage.class, OperateSource.SCAN_RESULT);
                return;
            default:
                SearchBox searchBox = (SearchBox) this.target;
                EditText editText = searchBox.editText;
                if (editText != null) {
                    // The Editable is cleared in place rather than replaced, so the same text
                    // object stays attached to the EditText.
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // afterClear runs whenever the EditText exists, even if getText() returned
                    // null; with no EditText the click is ignored.
                    searchBox.afterClear();
                    return;
                }
                return;
        }
    }
}
