/*
 * Drives the antivirus page from home's antivirus entry, and the CloudScanClient underneath it.
 * Packages are installed through the package manager shadow, each backed by a small APK file, and
 * all-files access is granted. A RemoteConfigCache limit of 3 gives LorleBexClient, which scans
 * the installed apps. A limit of 0 gives CacheResultClient, which replays cached results. Scans
 * run on other threads, so waitFor alternates short sleeps with main looper idling. The last test
 * checks that a cancelled quick scan reports the cancel to its own listener.
 */
package com.cyrito.ui.home.main.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import antivirus.RemoteConfigCache;

import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.antivirus.client.CacheResultClient;
import com.cyrito.ui.home.main.antivirus.client.LorleBexClient;
import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.cloudscan.CloudScanListener;
import com.lorlebex.sdk.database.DBManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AntiVirusPageTest {

    // Installs a package whose APK is a small file in the cache folder
    public static void install(Application app, String name) throws Exception {
        // The file holds the package name's bytes, so each fake APK has its own contents and is
        // never empty.
        File apk = new File(app.getCacheDir(), name + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(name.getBytes());
        }
        // Only the package name and sourceDir are filled in, on both PackageInfo and its
        // ApplicationInfo.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = apk.getPath();
        // The package becomes visible to the page through the package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // Runs the main looper (its clock too) until the condition holds; the scan works on other threads
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of a 10 ms sleep plus 100 ms of looper clock. That is about 10
        // seconds of real time and 100 seconds of simulated time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so running out of rounds fails here instead of
        // letting the test go on.
        assertTrue(condition.getAsBoolean());
    }

    // The device has its shared storage, and the user has granted the access to all files
    private static void allowAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_ALLOWED stands for the access the user gave, for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private AntiVirusPage openFromHome() {
        StartHomePage home = Robolectric.buildActivity(StartHomePage.class).setup().get();
        // The click on home's antivirus entry must start AntiVirusPage, and the page is then built
        // from that same intent.
        home.getBinding().layoutList.layoutAntivirus.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AntiVirusPage.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AntiVirusPage.class, next).setup().get();
    }

    @Test
    public void homeAntivirusScansTheInstalledAppsAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.one");
        install(app, "com.example.two");
        allowAllFilesAccess();
        // The remote config allows three live scans a day (its key names are hidden strings, all empty)
        RemoteConfigCache.INSTANCE.applyConfig("{\"\":{\"\":3}}");

        AntiVirusPage page = openFromHome();
        waitFor(() -> page.getBinding().btnQuickScan.isEnabled());
        // Waiting for the button first lets the page finish its start-up before its scan client is
        // read.
        assertTrue(page.getScanClient() instanceof LorleBexClient);
        page.getBinding().btnQuickScan.performClick();
        // The page finishes once the scan is over and it has started the next page.
        waitFor(page::isFinishing);

        // Two installed packages give a progress maximum of 2, and 100% shows that both were
        // counted.
        assertEquals(2, page.getBinding().progressScan.getMax());
        assertEquals("100%", page.getBinding().tvProgress.getText().toString());
        // The offline part finds no threat, so the page ends at the common result page
        assertEquals(StartAllResultPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastTheDailyLimitTheCachedResultsAreReplayed() throws Exception {
        allowAllFilesAccess();
        // A limit of 0 leaves no live scans for the day, and no packages are installed in this
        // test.
        RemoteConfigCache.INSTANCE.applyConfig("{\"\":{\"\":0}}");

        AntiVirusPage page = openFromHome();
        waitFor(() -> page.getBinding().btnQuickScan.isEnabled());
        // The test asserts that the page picked the cached-result client.
        assertTrue(page.getScanClient() instanceof CacheResultClient);
        // The full scan button is used here, so both buttons are shown to lead to the result page.
        page.getBinding().btnFullScan.performClick();
        waitFor(page::isFinishing);
        assertEquals(StartAllResultPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScanCancelledBeforeANewStartReportsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.one");
        // The client is built straight from its builder, with no page involved.
        CloudScanClient client = new CloudScanClient.Builder(app).build();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // The worker waits for the result cache's lock, so it checks the flag only after the new start
        synchronized (DBManager.class) {
            // Each start gets its own recorder, so the two scans' callbacks stay in separate
            // lists.
            client.startQuickScan(recorder(first));
            client.cancelScan();
            client.startQuickScan(recorder(second));
        }
        // The second scan's onScanFinished is the signal to check the first list. That list must
        // then hold exactly the start and the cancel, in that order.
        waitFor(() -> second.contains("onScanFinished"));
        assertEquals(List.of("onScanStarted", "onScanCanceled"), first);
    }

    // A listener that notes the name of each callback it hears
    private static CloudScanListener recorder(List<String> calls) {
        // A dynamic proxy implements each CloudScanListener method and adds the method's name to
        // calls, in the order the calls arrive.
        return (CloudScanListener) Proxy.newProxyInstance(CloudScanListener.class.getClassLoader(),
                new Class<?>[]{CloudScanListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }
}
