package com.cyrito.ui.home.main.antivirus.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;
import com.lorlebex.sdk.data.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import scan.FormLoader;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LorleBexClientTest {

    @Test
    public void quickScanGoesOverTheInstalledPackages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            File apk = new File(app.getCacheDir(), name + ".apk");
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(name.getBytes());
            }
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.sourceDir = apk.getPath();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        List<String> scanned = new ArrayList<>();
        List<List<VirusResult>> completed = new ArrayList<>();
        new LorleBexClient(app, CoroutineScopeKt.CoroutineScope(Dispatchers.getMain())).startQuickScan(new FormLoader() {
            public void onStarted() {}
            public void onProgress(int current, int total, AppInfo appInfo) { scanned.add(current + "/" + total + " " + appInfo.getPackageName()); }
            public void onComplete(boolean live, List<VirusResult> results) { assertTrue(live); completed.add(results); }
            public void onError(int code) { throw new AssertionError(code); }
        });
        for (int i = 0; i < 500 && completed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("1/2 com.example.one", "2/2 com.example.two"), scanned);
        // The cloud address is hidden, so the request fails and the offline part decides: the result
        // cache (hidden SQL) knows neither package, so both stay unknown and no threat is listed
        assertEquals(List.of(List.of()), completed);
    }
}
