/*
 * Runs the battery management screen until it finishes by itself, and checks that it hands over to
 * the shared result page. The loop alternates a 10 ms real sleep with 100 ms of main-looper time
 * for up to 60 rounds, stopping early once the page is finishing.
 */
package com.cyrito.ui.home.main.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrito.ui.home.ex.result.StartAllResultPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartManageBatteryPageTest {

    @Test
    public void playsItsAnimationsThenOpensTheResultPage() throws Exception {
        StartManageBatteryPage page = Robolectric.buildActivity(StartManageBatteryPage.class).setup().get();
        for (int i = 0; i < 60 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the page never started an activity this returns null, so a timeout shows up as a
        // NullPointerException on the next line rather than as an assertion failure.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(StartAllResultPage.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
