/*
 * Handles a permission result: granted continues the page, denied backs out, and in both cases the
 * launcher dialog is dismissed if present.
 */
package com.cyrito.ui.home.main.antivirus

internal class AntiVirusPageLauncherCallback(
    private val page: AntiVirusPage,
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) page.onPermissionGranted()
        else page.onBackPressed()
        page.launcherDialog?.dismiss()
    }
}
