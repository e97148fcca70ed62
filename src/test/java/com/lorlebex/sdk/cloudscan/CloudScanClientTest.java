package com.lorlebex.sdk.cloudscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CloudScanClientTest {

    @Test
    public void quickScanGoesOverTheInstalledPackages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            File apk = new File(context.getCacheDir(), name + ".apk");
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(name.getBytes());
            }
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.sourceDir = apk.getPath();
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        List<AppInfo> finished = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        new CloudScanClient.Builder(context).setRegion(Region.INTL).build().startQuickScan(new CloudScanListener() {
            public void onScanStarted() {}
            public void onScanProgress(int current, int total, AppInfo appInfo) { progress.add(current); }
            public void onScanFinished(List<AppInfo> results) { finished.addAll(results); finished.add(null); }
            public void onScanError(int code, String message) { throw new AssertionError(message); }
            public void onScanCanceled() {}
            public void onScanInterrupt() {}
        });
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1, 2), progress);
        // The cloud address is hidden, so the request fails and the offline part decides:
        // the result cache knows neither package, so both stay unknown
        assertEquals(3, finished.size());
        assertEquals("com.example.one", finished.get(0).getPackageName());
        assertEquals(new File(context.getCacheDir(), "com.example.two.apk").getPath(), finished.get(1).getApkPath());
        assertEquals(-1, finished.get(1).getScore());
    }
}
