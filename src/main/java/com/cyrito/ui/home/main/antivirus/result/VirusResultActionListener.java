package com.cyrito.ui.home.main.antivirus.result;

import app.measurement.StringDecoder;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultRegistry$e0nA;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import dots.CommonHelpers;

import app.timeout.CoroutineLauncher;

import dialog.CleanDialog;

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

        page.pendingResult = result;

        if (this.delete) {
            CoroutineLauncher.launch(CommonHelpers.getLifecycleScope(page), null, new AntiVirusResultPage$delete$1(result.filePath, null), 3);

            page.removePendingResult();

        } else {
            // Opens the system page of the flagged app
            String packageName = result.packageName;
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), true);
            Uri uri = Uri.fromParts(StringDecoder.decode(""), packageName, null);
            intent.setData(uri);
            ActivityResultRegistry$e0nA resultLauncher = page.resultLauncher;
            if (resultLauncher == null) {
                CommonHelpers.throwUninitializedProperty(StringDecoder.decode(""));
                throw null;
            }
            resultLauncher.e0nA(intent);

        }
        this.dialog.dismiss();
    }
}
