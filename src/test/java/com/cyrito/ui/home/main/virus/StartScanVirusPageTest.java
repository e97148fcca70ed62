/*
 * Installs one package, starts the virus scan screen with an app-install source extra, and waits
 * until the page finishes by itself. It then checks that the package text shows the installed
 * package's name and that the page opened the shared result page.
 */
package com.cyrito.ui.home.main.virus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.measurement.StringDecoder;

import com.cyrito.data.enums.OperateSource;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartScanVirusPageTest {

    @Test
    public void theScanAfterAnInstallGoesOverTheAppsAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This package name is the one the assertion on tvAppPackage expects.
        AntiVirusPageTest.install(app, "com.example.fresh");
        StartScanVirusPage page = Robolectric.buildActivity(StartScanVirusPage.class,
                new Intent(app, StartScanVirusPage.class).putExtra(StringDecoder.decodeString(""), OperateSource.APP_INSTALL)).setup().get();
        // Polls until the page finishes, which happens after it has gone over the apps.
        AntiVirusPageTest.waitFor(page::isFinishing);
        assertEquals("com.example.fresh", page.getBinding().tvAppPackage.getText().toString());
        assertEquals(StartAllResultPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
