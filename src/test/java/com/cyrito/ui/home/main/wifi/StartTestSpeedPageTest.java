/*
 * Starts the Wi-Fi device scan screen and waits for its device count to stop showing the scanning
 * text. It then checks the idle state: a count of "0", a disabled device row and a hidden
 * animation.
 */
package com.cyrito.ui.home.main.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrito.R;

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
public class StartTestSpeedPageTest {

    @Test
    public void scansThenShowsTheDeviceCount() throws Exception {
        StartTestSpeedPage page = Robolectric.buildActivity(StartTestSpeedPage.class).setup().get();
        TextView count = page.findViewById(R.id.tvDevice);
        // The scan stops after eight seconds of real time
        for (int i = 0; i < 300 && count.getText().equals(page.getString(R.string.scanning)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The scan asks for the Wi-Fi service under a hidden name, so it finds no device
        assertEquals("0", count.getText().toString());
        // With no devices found, the device row is disabled so it can't be opened.
        assertFalse(page.findViewById(R.id.layoutDevice).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.imgAnim).getVisibility());
    }
}
