/*
 * Handles the two buttons of a confirmation dialog shown for one VirusResult on an
 * AntiVirusResultPage. Cancel only closes the dialog. Confirm first records the result as pending
 * on the page, then acts by the delete flag fixed at construction. It either deletes the finding's
 * file or launches an app-details intent through the page's launcher, and closes the dialog
 * afterwards.
 */
package com.cyrito.ui.home.main.antivirus.result;

import app.measurement.StringDecoder;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import dialog.CleanDialog;

import kotlin.jvm.internal.Intrinsics;

public final class VirusResultActionListener implements CleanDialog.DialogActionListener {

    public final AntiVirusResultPage page;
    public final VirusResult result;
    public final boolean delete;
    public final CleanDialog dialog;

    public VirusResultActionListener(AntiVirusResultPage page, VirusResult result, boolean delete, CleanDialog dialog) {
        this.page = page;
        this.result = result;
        this.delete = delete;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        AntiVirusResultPage page = this.page;
        VirusResult result = this.result;

        // The delete branch clears this again right away, while the other branch leaves it set
        // when the intent is launched.
        page.setPendingResult(result);

        if (this.delete) {
            page.delete(result.filePath);

            page.removePendingResult();

        } else {
            // Opens the system page of the flagged app
            String packageName = result.packageName;
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), true);
            Uri uri = Uri.fromParts(StringDecoder.decode(""), packageName, null);
            intent.setData(uri);
            ActivityResultLauncher<Intent> resultLauncher = page.resultLauncher;
            // The page's launcher must be assigned before a non-delete confirm. Otherwise Kotlin's
            // UninitializedPropertyAccessException is thrown here, and the dialog is not
            // dismissed.
            if (resultLauncher == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            resultLauncher.launch(intent);

        }
        this.dialog.dismiss();
    }
}
