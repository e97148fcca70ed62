/*
 * Robolectric tests of the uninstall page. install writes a temp APK of a given byte count and
 * registers a package pointing at it. openLoaded builds the page and waits for its spinner to
 * hide, and rowNames lays out the list and reads each row's name. Tests click a row, read the
 * uninstall intent started for a result, and feed back a result. An OK must drop the row and show
 * a success toast; a cancel must keep the row and allow another uninstall.
 */
package com.cyrito.ui.home.more.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartUninstallAppPageTest {

    @Test
    public void listsAppsBySizeAndDropsTheOneUninstalled() throws Exception {
        // The APKs are 1,000 and 50,000 bytes, so a list ordered largest first puts Big above
        // Small.
        install("org.small.app", "Small", 1_000);
        install("org.big.app", "Big", 50_000);
        StartUninstallAppPage page = openLoaded();
        RecyclerView list = page.findViewById(R.id.rvApps);
        List<String> names = rowNames(list);
        // The names list is the failure message, so a failing run shows the order actually seen.
        assertTrue(names.toString(), names.indexOf("Big") >= 0 && names.indexOf("Big") < names.indexOf("Small"));

        // Rows are children in layout order, so a name's index is also its child index while every
        // row fits on screen.
        list.getChildAt(names.indexOf("Small")).performClick();
        Intent uninstall = shadowOf(page).getNextStartedActivityForResult().intent;
        // getSchemeSpecificPart drops the data URI's scheme and leaves just the package name,
        // org.small.app.
        assertEquals("org.small.app", uninstall.getData().getSchemeSpecificPart());

        // The page takes RESULT_OK as a completed uninstall: it must drop the row and show the
        // uninstall_success toast.
        shadowOf(page).receiveResult(uninstall, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.uninstall_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(!rowNames(list).contains("Small") && rowNames(list).contains("Big"));
    }

    @Test
    public void aCancelledUninstallKeepsTheAppAndLetsAnotherStart() throws Exception {
        install("org.small.app", "Small", 1_000);
        StartUninstallAppPage page = openLoaded();
        RecyclerView list = page.findViewById(R.id.rvApps);
        View row = list.getChildAt(rowNames(list).indexOf("Small"));

        row.performClick();
        Intent uninstall = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled result must leave the row in the list.
        shadowOf(page).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowNames(list).contains("Small"));

        // Clicking the same row again must start a fresh uninstall, so a cancel must not leave the
        // page refusing further clicks.
        row.performClick();
        assertEquals("org.small.app", shadowOf(page).getNextStartedActivityForResult().intent.getData().getSchemeSpecificPart());
    }

    private static StartUninstallAppPage openLoaded() throws Exception {
        StartUninstallAppPage page = Robolectric.buildActivity(StartUninstallAppPage.class).setup().get();
        // The helper waits at most 100 times 20 ms and returns the page even if loading has not
        // ended; the callers' asserts then fail.
        for (int i = 0; i < 100 && page.findViewById(R.id.pbLoading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static List<String> rowNames(RecyclerView list) {
        // measure(0, 0) passes an unspecified spec, and the layout at 1080 by 1920 then makes the
        // RecyclerView bind rows for its current data.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }

    private static void install(String packageName, String label, int apkBytes) throws Exception {
        // The temp file's length sets the APK size. dataDir names a path that is never created, so
        // the APK is this app's only file on disk.
        File apk = File.createTempFile(label, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = 1_700_000_000_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.dataDir = apk.getPath() + ".missing";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
