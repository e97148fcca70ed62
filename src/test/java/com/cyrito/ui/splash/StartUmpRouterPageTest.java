/*
 * Robolectric test that the junk toolbar button's click intent starts StartUmpRouterPage, and that
 * the router, once set up, starts another activity and finishes itself.
 */
package com.cyrito.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrito.R;
import com.cyrito.remote.monitor.RemoteViewsClicks;

import viewspec.ViewHolderSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartUmpRouterPageTest {
    @Test
    public void toolbarButtonOpensTheRouterWhichRunsConsentHandsOnAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing here is an activity, so the started activity is read from the application's
        // shadow instead.
        RemoteViewsClicks.clickIntent(new ViewHolderSpec(true), R.id.toolbarJunk).send();
        Intent toRouter = shadowOf(app).getNextStartedActivity();
        assertEquals(StartUmpRouterPage.class.getName(), toRouter.getComponent().getClassName());

        StartUmpRouterPage router = Robolectric.buildActivity(StartUmpRouterPage.class, toRouter).setup().get();

        // Consent is "obtained"; the page name's extra key is a hidden string, so the intent handed on names no page
        Intent handedOn = shadowOf(router).getNextStartedActivity();
        // The handed-on intent names no component, and the router must still finish itself after
        // starting it.
        assertNull(handedOn.getComponent());
        assertTrue(router.isFinishing());
    }
}
