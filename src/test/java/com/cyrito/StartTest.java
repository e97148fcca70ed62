package com.cyrito;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrito.ui.splash.StartSplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {
    @Test
    public void launcherComesUpThroughTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CyriToManagerPro);
        Activity splash = Robolectric.buildActivity(StartSplashPage.class).setup().get();
        assertTrue(splash.getWindow().getDecorView().isShown() || !splash.isFinishing());
    }
}
