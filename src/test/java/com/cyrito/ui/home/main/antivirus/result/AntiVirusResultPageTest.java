/*
 * Drives the antivirus result screen through both of its removal paths: a threat backed by a file
 * on disk is deleted, and a threat backed by an installed package goes through the uninstall
 * screen. The test builds a two-entry result list and passes it in the launch intent. It lays the
 * RecyclerView out by hand so that view holders exist, then clicks each row's button and confirms
 * the dialog that follows. The threat count text is checked after the deletion, and the final OK
 * from the uninstall screen must lead to the shared result page.
 */
package com.cyrito.ui.home.main.antivirus.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPageTest;
import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AntiVirusResultPageTest {

    /**
     * Each row click opens a confirmation dialog, so a removal only proceeds once this clicks that
     * dialog's confirm button.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void deletingTheApkAndUninstallingTheAppEmptyTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the package named by the first result below, so that entry refers to an app the
        // package manager knows.
        AntiVirusPageTest.install(app, "com.example.bad");
        File apk = new File(app.getFilesDir(), "bad.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // One written byte gives the file real content, so its existence can be checked after
            // deletion.
            out.write(1);
        }
        ArrayList<VirusResult> results = new ArrayList<>();
        // Adapter position 0 is the installed app and position 1 is the file, and the later clicks
        // rely on this order.
        results.add(new VirusResult("Bad", "com.example.bad", "/data/app/com.example.bad.apk", "Trojan", true, 8));
        results.add(new VirusResult("bad.apk", "com.example.file", apk.getPath(), "Trojan", false, 9));

        AntiVirusResultPage page = Robolectric.buildActivity(AntiVirusResultPage.class,
                new Intent(app, AntiVirusResultPage.class).putExtra(AntiVirusResultPage.RESULTS_EXTRA_KEY, results)).setup().get();
        RecyclerView list = page.getBinding().rvResult;
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(app.getString(R.string.txt_antivirus_result_list, 2), page.getBinding().tvThreat.getText().toString());

        // The APK file: delete it
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();
        confirmLatestDialog();
        // Deletion is polled rather than assumed to be immediate; the count then drops from 2 to
        // 1.
        AntiVirusPageTest.waitFor(() -> !apk.exists());
        assertEquals(app.getString(R.string.txt_antivirus_result_list, 1), page.getBinding().tvThreat.getText().toString());

        // The installed app: the uninstall screen answers OK
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).performClick();
        confirmLatestDialog();
        // The confirmed click starts an activity for result, and feeding its intent back with
        // RESULT_OK stands for the user accepting the uninstall.
        Intent uninstall = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertEquals(StartAllResultPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
