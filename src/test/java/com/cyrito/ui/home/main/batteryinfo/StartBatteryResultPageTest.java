/*
 * Starts the battery detail screen after posting a sticky ACTION_BATTERY_CHANGED broadcast, waits
 * for its scan animation to hide, and then reads the level text. The broadcast is sent before the
 * activity is built, because a sticky broadcast is still delivered to receivers registered later.
 */
package com.cyrito.ui.home.main.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
public class StartBatteryResultPageTest {

    @Test
    public void scansThenShowsItsResultView() throws Exception {
        // By the BatteryManager conventions these extras mean a level of 64 out of 100, a
        // temperature of 312 tenths of a degree (31.2 °C) and 4012 mV.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4012));
        StartBatteryResultPage page = Robolectric.buildActivity(StartBatteryResultPage.class).setup().get();
        View anim = page.findViewById(R.id.layoutAnim);
        // Up to 150 rounds of 10 ms real sleep plus 100 ms of looper time, ending as soon as the
        // animation layout is no longer visible.
        for (int i = 0; i < 150 && anim.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, anim.getVisibility());
        // The receiver's filter action and the extras' keys are hidden strings: the battery broadcast never reaches it
        assertEquals("", ((TextView) page.findViewById(R.id.tvLevelPercent)).getText().toString());
    }
}
