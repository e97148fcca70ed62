/*
 * Applies the newly chosen scan client to the page by refreshing its state.
 */
package com.cyrito.ui.home.main.antivirus

internal fun AntiVirusPage.initClientDelayedTask() {
    updateState()
}
