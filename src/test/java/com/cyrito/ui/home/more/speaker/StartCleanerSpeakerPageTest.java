/*
 * Robolectric test of the speaker cleaner page, run with native graphics and a paused
 * Choreographer so frames come only as the test moves the clock. Pressing clean must raise the
 * music stream to its maximum and show the animation layout, which must hide again later. Going
 * back must start the home page, and pausing must restore the earlier volume.
 */
package com.cyrito.ui.home.more.speaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.cyrito.R;
import com.cyrito.ui.home.StartHomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCleanerSpeakerPageTest {

    @Test
    public void playsTheToneAtFullVolumeThenGoesHome() throws Exception {
        // Frames come as the clock moves, so the tone's countdown takes its time
        ShadowChoreographer.setPaused(true);
        ActivityController<StartCleanerSpeakerPage> controller = Robolectric.buildActivity(StartCleanerSpeakerPage.class).setup();
        StartCleanerSpeakerPage page = controller.get();
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 4 before the click so the later restore can be told apart from the
        // maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);

        page.findViewById(R.id.btnClean).performClick();
        // The raise is checked with no idling in between, so it must happen inside the click
        // handler itself.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        View anim = page.findViewById(R.id.layoutAnim);
        for (int i = 0; i < 500 && anim.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Once the layout is shown, a further 20 seconds of looper time passes, and the layout
        // must still be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, anim.getVisibility());

        // The clock then moves 200 ms per step, up to 100 seconds in all, until the layout is
        // hidden.
        for (int i = 0; i < 500 && anim.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.GONE, anim.getVisibility());

        page.onBackPressed();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(StartHomePage.class.getName(), home.getComponent().getClassName());
        // Pausing the page restores the stream to the 4 set before the click.
        controller.pause();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
