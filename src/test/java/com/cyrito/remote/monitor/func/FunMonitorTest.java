/*
 * Checks the function reminder popup for the BATTERY action. StartFuncPopupPage should show the
 * duration tips title, and tapping its tvBtn should open StartUmpRouterPage. The action type
 * travels as an intent extra, and the launched class is read from the application's shadow.
 */
package com.cyrito.remote.monitor.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.measurement.StringDecoder;
import com.cyrito.R;
import com.cyrito.data.enums.ActionType;
import com.cyrito.remote.monitor.func.ui.StartFuncPopupPage;
import com.cyrito.ui.splash.StartUmpRouterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FunMonitorTest {
    @Test
    public void batteryReminderPopupOpensItsFunctionThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // The popup's intent as FunTrigger.push builds it for the function it picked
        Intent popup = new Intent(app, StartFuncPopupPage.class).putExtra(StringDecoder.decodeString(""), ActionType.BATTERY);
        // setup() runs the page's whole start-up, so its binding is filled before the title is
        // read.
        StartFuncPopupPage page = Robolectric.buildActivity(StartFuncPopupPage.class, popup).setup().get();
        // The expected text comes from the resource, not a literal, so the check follows whatever
        // string the resources hold.
        assertEquals(app.getString(R.string.duration_tips), page.getBinding().tvTitle.getText().toString());

        page.getBinding().tvBtn.performClick();
        // The router is the target, not the battery function page itself.
        assertEquals(StartUmpRouterPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
