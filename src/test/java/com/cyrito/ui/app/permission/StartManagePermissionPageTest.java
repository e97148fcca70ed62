/*
 * Walks through the all-files access request from home's permission button. With
 * MANAGE_EXTERNAL_STORAGE set to errored, StartManagePermissionPage shows its enable button.
 * Tapping it starts a settings intent for a result. Half a second of looper time later, the page
 * starts StartGuideGetPermissionPage over it. The guide shows a title built from two resource
 * strings and finishes when its root is tapped.
 */
package com.cyrito.ui.app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.cyrito.R;
import com.cyrito.ui.home.StartHomePage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartManagePermissionPageTest {
    @Test
    public void allowOpensTheSystemScreenAndThenTheGuideOverIt() {
        // The device's shared storage, whose all-files access the page asks for
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED marks access as refused for this app's uid and package, which is the state
        // in which the page offers tvEnable.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        StartHomePage home = Robolectric.buildActivity(StartHomePage.class).setup().get();
        home.getBinding().viewTitle.imgPermission.performClick();
        // The page is built from the intent home's button started.
        StartManagePermissionPage page = Robolectric.buildActivity(StartManagePermissionPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, page.getBinding().tvEnable.getVisibility());

        page.getBinding().tvEnable.performClick();
        // The settings screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        // A null component means the intent is implicit, resolved by its action and not aimed at
        // one of the app's classes.
        assertTrue(settings.getComponent() == null);
        // The guide starts only after a delay. Idling the main looper for 500 ms runs that delay,
        // so the next recorded start is the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(StartGuideGetPermissionPage.class.getName(), guide.getComponent().getClassName());

        StartGuideGetPermissionPage guidePage = Robolectric.buildActivity(StartGuideGetPermissionPage.class, guide).setup().get();
        // The expected title fills the guide format with the contacts and settings names, in that
        // order.
        assertEquals(guidePage.getString(R.string.permission_permission_guide_title,
                guidePage.getString(R.string.permission_contacts), guidePage.getString(R.string.permission_settings)),
                guidePage.getBinding().tvPermission.getText().toString());
        // A tap anywhere on the root closes the guide.
        guidePage.getBinding().layoutRoot.performClick();
        assertTrue(guidePage.isFinishing());
    }
}
