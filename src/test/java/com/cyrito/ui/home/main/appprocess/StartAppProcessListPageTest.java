/*
 * Checks that the running-apps list shows only apps that are neither system nor stopped, and that
 * its buttons act. Three packages with different flags are installed into Robolectric's package
 * manager, the page is started, and the main looper is advanced until the loading animation hides.
 * The test then lays the list out and expects one row, "Maps". Its close button must start an
 * intent for that package, and OK must finish the page.
 */
package com.cyrito.ui.home.main.appprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppProcessListPageTest {

    @Test
    public void listsTheRunningAppsAndOpensAnAppsSettings() throws Exception {
        install("org.example.maps", "Maps", 0);
        install("org.example.system", "System UI", ApplicationInfo.FLAG_SYSTEM);
        install("org.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        StartAppProcessListPage page = Robolectric.buildActivity(StartAppProcessListPage.class).setup().get();
        View anim = page.findViewById(R.id.layoutAnim);
        // Up to 150 rounds of 10 ms real sleep and 100 ms of looper time. The real sleep lets
        // background work progress, and the looper time drives animations and posted callbacks.
        for (int i = 0; i < 150 && anim.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, anim.getVisibility());

        RecyclerView list = page.findViewById(R.id.rvAppList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only Maps has neither FLAG_SYSTEM nor FLAG_STOPPED, so the other two packages must have
        // been filtered out.
        assertEquals(1, list.getChildCount());
        assertEquals("Maps", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btnClose).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        // The started intent carries the package name as the scheme-specific part of its data URI.
        assertEquals("org.example.maps", settings.getData().getSchemeSpecificPart());

        page.findViewById(R.id.btnOk).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Builds a minimal PackageInfo whose label comes from nonLocalizedLabel, so no string resource
     * is needed, and registers it with the shadow package manager.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
