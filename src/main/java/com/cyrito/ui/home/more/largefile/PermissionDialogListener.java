/*
 * Handles the storage-permission dialog on the large-file scan page. Confirming asks the page's
 * PermissionHelper for storage permission, and once a result arrives it posts a ScanRunnable
 * carrying that result to the main thread after 500 ms. Cancelling dismisses the dialog and then
 * leaves the page.
 */
package com.cyrito.ui.home.more.largefile;

import com.cyrito.ui.app.permission.PermissionHelper;

import dialog.CleanDialog;

import android.os.Handler;
import android.os.Looper;

import callbacks.ScanRunnable;

import kotlin.Unit;

public final class PermissionDialogListener implements CleanDialog.DialogActionListener {
    public final CleanDialog dialog;
    public final StartScanLargeFilesPage page;

    public PermissionDialogListener(StartScanLargeFilesPage startScanLargeFilesPage, CleanDialog cleanDialog) {
        this.page = startScanLargeFilesPage;
        this.dialog = cleanDialog;
    }

    @Override
    public final void onConfirm() {
        StartScanLargeFilesPage page = this.page;
        PermissionHelper permissionHelper = page.permissionHelper;
        // When the page has no helper, confirming does nothing here.
        if (permissionHelper != null) {
            permissionHelper.requestStoragePermission(page, result -> {
                new Handler(Looper.getMainLooper()).postDelayed(new ScanRunnable(page, result), 500L);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.page.onBackPressed();
    }
}
