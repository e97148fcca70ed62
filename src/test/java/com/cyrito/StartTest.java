/*
 * Checks three things: the launcher intent resolves to the splash page, the application holder
 * returns the running application, and the splash page's start button is visible once the activity
 * is set up.
 */
package com.cyrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.cyrito.ui.splash.StartSplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
    @Test
    public void launcherComesUpThroughTheApplicationAndShowsTheSplashPage() {
        CyriToManagerPro app = (CyriToManagerPro) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only the first match is checked, so the splash page must be the first launcher activity
        // resolved.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(StartSplashPage.class.getName(), launchers.get(0).activityInfo.name);

        // setup() drives the activity through create, start and resume, so its layout is in place
        // before the button is looked up.
        StartSplashPage splash = Robolectric.buildActivity(StartSplashPage.class).setup().get();
        assertEquals(app, CyriToManagerPro.HOLDER.getApplication());
        assertTrue(splash.getWindow().getDecorView().findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
    }
}
