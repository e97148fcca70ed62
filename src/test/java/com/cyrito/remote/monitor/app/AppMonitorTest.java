/*
 * Checks the app-install popup. StartAppMonitorPopupPage is started with the INSTALL monitor type
 * and should show the install push title. Its button should then start StartUmpRouterPage rather
 * than opening a target page directly. The test builds the popup's intent itself and runs the
 * activity through Robolectric's full setup. It reads the launched intent back from the
 * application's shadow.
 */
package com.cyrito.remote.monitor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.measurement.StringDecoder;
import com.cyrito.R;
import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.app.ui.StartAppMonitorPopupPage;
import com.cyrito.ui.splash.StartUmpRouterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppMonitorTest {
    @Test
    public void installPopupShowsTheScanOfferAndItsButtonGoesThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // The popup's intent as AppMonitorReceiver.push builds it for an installed app
        Intent popup = new Intent(app, StartAppMonitorPopupPage.class).putExtra(StringDecoder.decodeString(""), AppMonitorType.INSTALL);
        // setup() takes the activity through create, start and resume, so the title is already
        // bound by the time it is read.
        StartAppMonitorPopupPage page = Robolectric.buildActivity(StartAppMonitorPopupPage.class, popup).setup().get();
        assertEquals(app.getString(R.string.install_push_title), page.getBinding().tvType.getText().toString());

        page.getBinding().btnType.performClick();
        // getNextStartedActivity takes the next recorded start, so this is the first activity the
        // click launched.
        assertEquals(StartUmpRouterPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
