/*
 * Reacts to the two buttons of the antivirus page's dialog. Confirming asks for storage permission
 * through the page's helper and hands it a follow-up action for the page; cancelling leaves the
 * page and then closes the dialog.
 */
package com.cyrito.ui.home.main.antivirus;

import com.cyrito.ui.app.permission.PermissionHelper;

import dialog.CleanDialog;

public final class AntiVirusDialogCallback implements CleanDialog.DialogActionListener {
    public final AntiVirusPage page;
    public final CleanDialog dialog;

    public AntiVirusDialogCallback(AntiVirusPage page, CleanDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        AntiVirusPage page = this.page;
        PermissionHelper permissionHelper = page.permissionHelper;
        // Without a helper, the confirm tap requests nothing.
        if (permissionHelper != null) {
            permissionHelper.requestStoragePermission(page, new LauncherPostAction(page));
        }
    }

    @Override
    public final void onCancel() {
        page.onBackPressed();
        dialog.dismiss();
    }
}
