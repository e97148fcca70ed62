/*
 * Drives three flows with Robolectric activities. The first is the home page with its rate-us
 * popup and entry clicks. The second is the common result page given a freed byte count, and its
 * first suggested function. The third is the first scan, from StartScanPage to
 * StartScanResultPage. Each test builds an activity, acts on views of its binding and checks the
 * class of the next started intent. Delayed work is run by moving the main looper's clock forward.
 */
package com.cyrito.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.measurement.StringDecoder;
import app.util.TimeUtils;

import com.cyrito.R;
import com.cyrito.data.AppData;
import com.cyrito.databinding.ActivityResultBinding;
import com.cyrito.databinding.ActivitySplashResultBinding;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage;
import com.cyrito.ui.home.more.speaker.StartCleanerSpeakerPage;
import com.cyrito.ui.home.more.uninstall.StartUninstallAppPage;
import com.cyrito.ui.popup.rateus.RateUsPop;
import com.cyrito.ui.splash.ex.StartScanPage;
import com.cyrito.ui.splash.ex.StartScanResultPage;
import com.cyrito.utils.JunkRouter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home page, the common result page and the first-scan pages, driven the way the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomePagesTest {

    /**
     * Reads and removes the next recorded start. Calling it right after each click therefore
     * checks the intent that this click launched.
     */
    private static Intent nextStarted(android.app.Activity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void homeShowsRateUsFromTwoResultsAndItsEntriesOpenTheirPages() {
        // Set before the page is built, because the popup is already showing right after setup, so
        // the count is checked during start-up.
        AppData.instance.rateCount = 2;
        // No intent is passed, so the home page opens with no extras.
        StartHomePage home = Robolectric.buildActivity(StartHomePage.class).setup().get();

        // No install source: the junk tip stays hidden
        assertEquals(View.GONE, home.getBinding().tvTips.getVisibility());
        // Two results since the popup last came up: it shows and the count starts over
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateUsPop && dialog.isShowing());
        assertEquals(0, AppData.instance.rateCount);

        // Each click is checked at once by its own nextStarted call. A click that launched nothing
        // would leave a null intent and fail at getComponent. The junk target comes from
        // JunkRouter, not a fixed class.
        home.getBinding().layoutList.layoutJunk2.performClick();
        assertEquals(JunkRouter.Companion.getJunkPageClass().getName(), nextStarted(home).getComponent().getClassName());
        home.getBinding().layoutList.layoutBattery.performClick();
        assertEquals(StartBatteryResultPage.class.getName(), nextStarted(home).getComponent().getClassName());
        home.getBinding().layoutList.layoutApp.performClick();
        assertEquals(StartAppProcessListPage.class.getName(), nextStarted(home).getComponent().getClassName());
        home.getBinding().layoutMoreTool.cardApps.performClick();
        assertEquals(StartUninstallAppPage.class.getName(), nextStarted(home).getComponent().getClassName());
        home.getBinding().layoutMoreTool.cardSpeaker.performClick();
        assertEquals(StartCleanerSpeakerPage.class.getName(), nextStarted(home).getComponent().getClassName());
        home.getBinding().layoutMoreTool.cardPhoto.performClick();
        assertEquals(StartGetPermissionPage.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void resultPageShowsTheFreedSizeAndOpensASuggestedFunction() {
        // 42,000,000 bytes. The expected text is built with TimeUtils.formatSize and the
        // result_clean_memory format, so the test fixes neither the unit nor the rounding.
        long freed = 42_000_000L;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StartAllResultPage.class)
                .putExtra(StringDecoder.decode(""), freed);
        // The freed size arrives as a long extra under the key from StringDecoder.decode.
        StartAllResultPage page = Robolectric.buildActivity(StartAllResultPage.class, intent).setup().get();
        ActivityResultBinding binding = page.getBinding();
        assertEquals(page.getString(R.string.result_clean_memory, TimeUtils.formatSize(freed)), binding.tvResult.getText().toString());

        // The suggested functions' order is StartAllResultPageTest's: the first is the phone boost
        RecyclerView list = binding.rvResult;
        // Measuring and laying out the list at 1080 by 1920 makes it bind its visible rows.
        // Without that, findViewHolderForAdapterPosition(0) would have no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each suggestion row has its own btnAction, and the click goes to the one in row 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAction).performClick();
        assertEquals(StartAppProcessListPage.class.getName(), nextStarted(page).getComponent().getClassName());
        // After starting the suggested function, the result page finishes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void firstScanRunsToTheJunkSizeAndItsButtonOpensTheJunkPage() {
        StartScanPage scan = Robolectric.buildActivity(StartScanPage.class).setup().get();
        // Five seconds of main looper time run the scan page's delayed steps, after which it
        // starts the result page and finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The intent the scan page sent is kept and reused below to build the result page, so its
        // extras reach that page as in the app.
        Intent next = nextStarted(scan);
        assertEquals(StartScanResultPage.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        StartScanResultPage result = Robolectric.buildActivity(StartScanResultPage.class, next).setup().get();
        ActivitySplashResultBinding binding = result.getBinding();
        // No install source: the size line stays hidden; the close shows after its delay
        assertEquals(View.GONE, binding.tvTipsSub.getVisibility());
        assertEquals(View.INVISIBLE, binding.tvClose.getVisibility());
        // Two more seconds run past the close button's delay. Before that it is INVISIBLE rather
        // than GONE, so it keeps its place in the layout.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, binding.tvClose.getVisibility());
        binding.btnBoost.performClick();
        assertEquals(JunkRouter.Companion.getJunkPageClass().getName(), nextStarted(result).getComponent().getClassName());
    }
}
