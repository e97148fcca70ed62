/*
 * Opens the device result screen with two devices in its launch intent, then checks the list rows
 * and the back button. The list is measured and laid out by hand so that its rows exist. The
 * second row's name and IP texts are read back to check order and binding.
 */
package com.cyrito.ui.home.main.wifi.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.measurement.StringDecoder;

import com.cyrito.R;
import com.cyrito.ui.home.main.wifi.devices.adapter.data.DevicesDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartScanDevicesResultPageTest {

    @Test
    public void listsTheDevicesItIsGivenAndGoesBack() {
        ArrayList<DevicesDetails> devices = new ArrayList<>();
        // The constructor takes the IP first and the name second, as the assertions on the second
        // row show.
        devices.add(new DevicesDetails("192.0.2.10", "printer.lan"));
        devices.add(new DevicesDetails("192.0.2.11", "tv.lan"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartScanDevicesResultPage.class)
                .putExtra(StringDecoder.decode("er/Febemm5CywrWh"), devices);
        StartScanDevicesResultPage page = Robolectric.buildActivity(StartScanDevicesResultPage.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rvDevice);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Both rows fit within the 1920-pixel layout height, so both are attached as children.
        assertEquals(2, list.getChildCount());
        // Child 1 is the second device, so the list keeps the order it was given in.
        assertEquals("tv.lan", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("192.0.2.11", ((TextView) list.getChildAt(1).findViewById(R.id.tvIp)).getText().toString());

        // The back image finishes the page.
        page.findViewById(R.id.imgBack).performClick();
        assertTrue(page.isFinishing());
    }
}
